package com.cisco.veop.client.api

import android.text.TextUtils
import app.json.decode.ParamWriter
import com.cisco.veop.sf_sdk.dm.DmEvent

/**
 * Query params for the aggregated library's locator request: the locator carried
 * by the event (if any), a fixed page limit and the adult / erotic flags.
 */
internal class AggregatedLibraryLocatorBuilder(
    private val event         : DmEvent?,
    private val params        : StringBuilder,
    private val isErotic      : Boolean,
) {
    fun invokeSuspend() {
        // Fixed page size of 255 for every locator request.
        val limit = 255;
        if (event != null) {
            // Assumes the extended param, when present, is a String; any other type fails the
            // cast.
            val mediaLocator: String? = event.extendedParams["EVENT_EXTENDED_PARAMS_LOCATOR"] as String?;
            if (!TextUtils.isEmpty(mediaLocator)) {
                // locator and offset are only written together, and only when the event carries a
                // non-empty locator; offset always starts at 0.
                ParamWriter.write (params, "locator", mediaLocator+"");
                ParamWriter.write (params, "offset", "0");

            }
        }
        // Written whether or not a locator was found, so a null event still sends limit and the
        // flags.
        ParamWriter.write     (params, "limit",     limit.toString())
        ParamWriter.write     (params, "isAdult",   "false")
        ParamWriter.write     (params, "isErotic",  isErotic.toString())
    }
}
