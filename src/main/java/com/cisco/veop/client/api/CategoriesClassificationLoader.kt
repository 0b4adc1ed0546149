/*
 * Turns a categories response stream into a DmStoreClassification by passing it, with its response
 * type, to HubContentRepository.classify and casting the result.
 */
package com.cisco.veop.client.api

import app.json.decode.ParamWriter
import com.cisco.veop.sf_sdk.dm.DmStoreClassification
import java.io.InputStream

/**
 * Parses the categories response [stream] into a [DmStoreClassification].
 */
internal class CategoriesClassificationLoader (
    private val stream  : InputStream,
    private val type    : ParamWriter.ResponseType,
) {
    fun invokeSuspend(): DmStoreClassification {
        // The as cast throws ClassCastException if classify returns any other type.
        return HubContentRepository.classify(stream, type) as DmStoreClassification
    }
}
