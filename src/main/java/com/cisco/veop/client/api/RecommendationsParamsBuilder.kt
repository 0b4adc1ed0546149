package com.cisco.veop.client.api

import app.json.decode.ParamWriter
import app.json.decode.registry.ContentRepository

/**
 * Query params for the recommendations request: the content sources, the result
 * [limit] and the adult / erotic flags.
 */
internal class RecommendationsParamsBuilder(
    private val params: StringBuilder,
    private val sources: Array<ContentRepository.ContentKind>,
    private val limit: Int,
    private val isErotic: Boolean,
) {
    /**
     * Appends the four params to the shared builder in a fixed order; each call adds to whatever
     * [params] already holds.
     */
    fun invokeSuspend() {
        ParamWriter.write(params, "source", HubContentRepository.sourceParam(sources))
        ParamWriter.write(params, "limit", limit.toString())
        // isAdult is always sent as false here, whatever the caller passes; only isErotic is taken
        // from the constructor.
        ParamWriter.write(params, "isAdult", "false")
        ParamWriter.write(params, "isErotic", isErotic.toString())
    }
}
