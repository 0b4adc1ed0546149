/*
 * Writes recommendation query params into the shared StringBuilder. When the content params carry
 * recommendations, it adds the adult and erotic flags, both limits, the genre and the top-level
 * filter tag. recommendationSource is written in every case.
 */
package com.cisco.veop.client.api

import app.json.decode.ParamWriter
import app.json.decode.registry.ContentRepository
import com.cisco.veop.client.screens.ContentSections

/**
 * Same as [BecauseYouWatchedParamsBuilder], plus the genre and top-level filter tag params.
 */
internal class BecauseYouWatchedContentParamsBuilder(
    private val contentParams : ContentSections.ContentParams,
    private val params        : StringBuilder,
    private val source        : ContentRepository.ContentKind,
) {
    fun invokeSuspend() {
        if (contentParams.recommendations != null) {
            ParamWriter.write(params, "isAdult",             "" + contentParams.isAdult)
            ParamWriter.write(params, "recommendationLimit", "" + contentParams.recommendationLimit)
            ParamWriter.write(params, "isErotic",            "" + contentParams.isErotic)
            ParamWriter.write(params, "limit",               "" + contentParams.limit)
            // Each value is joined onto "", so a null genre or tag is sent as the text "null"
            // rather than left out.
            ParamWriter.write(params, "recommendationGenre", "" + contentParams.recommendationGenre)
            ParamWriter.write(params, "topLevelFilterTag",   "" + contentParams.topLevelFilterTag)
        }
        ParamWriter.write(params, "recommendationSource", HubContentRepository.recommendationSourceParam(source))
    }
}
