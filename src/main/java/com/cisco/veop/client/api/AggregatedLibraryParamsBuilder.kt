/*
 * Writes the aggregated library request's query params into the shared StringBuilder, with the set
 * chosen by filter type. Every recording type writes the planner key and a recordingState. It uses
 * the caller's value when that is non-empty and otherwise derives one from the type through
 * HubContentRepository.recordingStateParam. recordingContentState is added only when non-empty.
 * Episode and series types then add a seriesFilter. PROVIDERS writes only the vod key, and a null
 * or any other type writes nothing.
 */
package com.cisco.veop.client.api

import android.text.TextUtils
import app.json.decode.ParamWriter
import app.json.decode.registry.ContentRepository

/**
 * Query params for the aggregated library request. Each [ContentRepository.FilterType]
 * maps to one combination of the planner / recording-state params, or to `vod`.
 */
internal class AggregatedLibraryParamsBuilder(
    private val type                  : ContentRepository.FilterType?,
    private val params                : StringBuilder,
    private val recordingState        : String?,
    private val recordingContentState : String?,
) {
    /**
     * Returns nothing and only changes params, so the caller reads the builder after this call.
     */
    fun invokeSuspend() {
        when (type) { //build based on the filter type
            ContentRepository.FilterType.SCHEDULED -> {
                ParamWriter.writeKey  (params, "planner")
                // TextUtils.isEmpty is true for null as well as "", so the !! is reached only with
                // a non-null value; e.g. recordingState = null gives
                // recordingStateParam(SCHEDULED).
                ParamWriter.write     (params, "recordingState",
                    if (TextUtils.isEmpty(recordingState)) HubContentRepository.recordingStateParam(type)
                    else recordingState!!)
                // Skipped for both null and "", so an empty content state never becomes a param.
                if (!TextUtils.isEmpty(recordingContentState)) {
                    ParamWriter.write (params, "recordingContentState", recordingContentState!!)
                }
            }

            // Writes the same params as SCHEDULED; only the type passed to recordingStateParam
            // differs, and RECORDED and REC_PROVIDERS share that call.
            ContentRepository.FilterType.RECORDED,
            ContentRepository.FilterType.REC_PROVIDERS -> {
                ParamWriter.writeKey  (params, "planner")
                ParamWriter.write     (params, "recordingState",
                    if (TextUtils.isEmpty(recordingState)) HubContentRepository.recordingStateParam(type)
                    else recordingState!!)
                if (!TextUtils.isEmpty(recordingContentState)) {
                    ParamWriter.write (params, "recordingContentState", recordingContentState!!)
                }
            }

            ContentRepository.FilterType.REC_EPISODES -> {
                ParamWriter.writeKey  (params, "planner")
                ParamWriter.write     (params, "recordingState",
                    if (TextUtils.isEmpty(recordingState)) HubContentRepository.recordingStateParam(type)
                    else recordingState!!)
                if (!TextUtils.isEmpty(recordingContentState)) {
                    ParamWriter.write (params, "recordingContentState", recordingContentState!!)
                }
                // noSeries is what separates this request from REC_SERIES, which asks for
                // onlySeries.
                ParamWriter.write     (params, "seriesFilter", "noSeries")
            }

            ContentRepository.FilterType.REC_SERIES -> {
                ParamWriter.writeKey  (params, "planner")
                ParamWriter.write     (params, "recordingState",
                    if (TextUtils.isEmpty(recordingState)) HubContentRepository.recordingStateParam(type)
                    else recordingState!!)
                if (!TextUtils.isEmpty(recordingContentState)) {
                    ParamWriter.write (params, "recordingContentState", recordingContentState!!)
                }
                ParamWriter.write     (params, "seriesFilter", "onlySeries")
                // collapse is written only for REC_SERIES.
                ParamWriter.write     (params, "collapse", "true")
            }

            // No planner or recording params here, just the vod key.
            ContentRepository.FilterType.PROVIDERS -> {
                ParamWriter.writeKey  (params, "vod")
            }

            else -> {

            }
        }
    }
}
