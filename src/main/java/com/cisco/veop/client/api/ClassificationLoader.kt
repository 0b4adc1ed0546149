/*
 * Parses the stream with the given reader and returns the result as one DmStoreClassification.
 */
package com.cisco.veop.client.api

import app.json.decode.ParamWriter.JsonValueReader as ParamReader
import com.cisco.veop.sf_sdk.dm.DmStoreClassification
import java.io.InputStream

internal fun classificationLoader(stream: InputStream, reader: ParamReader): DmStoreClassification {
    // Throws ClassCastException if parsing yields another type.
    return parseClassification(stream, reader) as DmStoreClassification
}
