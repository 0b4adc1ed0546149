package com.cisco.veop.client.api

import app.json.decode.ParamWriter
import app.json.decode.registry.ContentRepository
import com.cisco.veop.client.screens.ContentSections

/**
 * Query params for a "Because You Watched …" recommendations request.
 */
internal class BecauseYouWatchedParamsBuilder(
    private val contentParams : ContentSections.ContentParams,
    private val params        : StringBuilder,
    private val source        : ContentRepository.ContentKind,
) {
    /**
     * Fills [params] for the request; when the content params carry no recommendations, only
     * recommendationSource is written.
     */
    fun invokeSuspend() {
        // The limit and adult / erotic params are only sent when the content params carry recommendations.
        if (contentParams.recommendations != null) {
            ParamWriter.write(params, "isAdult",             contentParams.isAdult.toString())
            ParamWriter.write(params, "recommendationLimit", contentParams.recommendationLimit.toString())
            ParamWriter.write(params, "isErotic",            contentParams.isErotic.toString())
            ParamWriter.write(params, "limit",               contentParams.limit.toString())
        }

        // Written in both cases, so it ends up last whenever the recommendation params were
        // written first.
        ParamWriter.write(params, "recommendationSource", HubContentRepository.recommendationSourceParam(source))
    }
}
