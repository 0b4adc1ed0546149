/*
 * Parses the stream with the given reader and returns the result as a DmStoreClassificationList.
 */
package com.cisco.veop.client.api

import app.json.decode.ParamWriter.JsonValueReader as ParamReader
import com.cisco.veop.sf_sdk.dm.DmStoreClassificationList
import java.io.InputStream

internal fun subClassificationLoader(stream: InputStream, reader: ParamReader): DmStoreClassificationList {
    // Throws ClassCastException if parsing yields another type.
    return parseClassification(stream, reader) as DmStoreClassificationList
}
