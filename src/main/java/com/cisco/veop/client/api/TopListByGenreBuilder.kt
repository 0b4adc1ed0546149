package com.cisco.veop.client.api

import app.json.decode.ParamWriter
import app.json.decode.registry.ContentRepository.ContentKind
import com.cisco.veop.client.screens.MainHubContentView.ContentParams

/**
 * Writes the toplist type and filters only when a preference id is set.
 */
internal fun topListByGenreBuilder(params: ContentParams, sb: StringBuilder, kind: ContentKind) {
    if (params.preferenceId != null) {
        ParamWriter.appendType(sb, "toplist")
        ParamWriter.append(sb, "isAdult", "${params.isAdult}")
        ParamWriter.append(sb, "limit", "${params.limit}")
        ParamWriter.append(sb, "isErotic", "${params.isErotic}")
        ParamWriter.append(sb, "recommendationGenre", "${params.recommendationGenre}")
        ParamWriter.append(sb, "topLevelFilterTag", "${params.topLevelFilterTag}")
    }
    // Uses sourceParam, the single-kind form, unlike the other builders.
    ParamWriter.append(sb, "source", sourceParam(kind))
}
