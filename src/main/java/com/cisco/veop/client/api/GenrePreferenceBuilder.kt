package com.cisco.veop.client.api

import app.json.decode.ParamWriter
import app.json.decode.registry.ContentRepository.ContentKind
import com.cisco.veop.client.screens.MainHubContentView.ContentParams

/**
 * Writes preference filters only when a preference id is set; source is always written, and the
 * LINEAR window is added after it.
 */
internal fun genrePreferenceBuilder(
    params: ContentParams,
    sb: StringBuilder,
    kind: ContentKind,
    startDateTime: String,
    duration: Int
) {
    if (params.preferenceId != null) {
        ParamWriter.appendType(sb, "preference")
        ParamWriter.append(sb, "isAdult", "${params.isAdult}")
        ParamWriter.append(sb, "limit", "${params.limit}")
        ParamWriter.append(sb, "isErotic", "${params.isErotic}")
        ParamWriter.append(sb, "isPersonal", "${params.isPersonal}")
        ParamWriter.append(sb, "recommendationSubGenre", "${params.recommendationSubGenre}")
        ParamWriter.append(sb, "recommendationGenre", "${params.recommendationGenre}")
        ParamWriter.append(sb, "topLevelFilterTag", "${params.topLevelFilterTag}")
    }
    ParamWriter.append(sb, "source", sourceParams(kind))
    // Only linear content is time-bound, so other kinds get no startDateTime or duration.
    if (kind == ContentKind.LINEAR) {
        ParamWriter.append(sb, "startDateTime", "$startDateTime")
        ParamWriter.append(sb, "duration", "$duration")
    }
}
