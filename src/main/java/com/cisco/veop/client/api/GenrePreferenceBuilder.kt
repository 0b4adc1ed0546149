/*
 * Writes genre-preference request parameters into the given builder: a preference block when a
 * preference id is set, then the source, then a time window for linear content.
 */
package com.cisco.veop.client.api

import app.json.decode.ParamWriter
import app.json.decode.registry.ContentRepository.ContentKind
import com.cisco.veop.client.screens.ContentSections.ContentParams

internal fun genrePreferenceBuilder(
    params: ContentParams,
    sb: StringBuilder,
    kind: ContentKind,
    startDateTime: String,
    duration: Int
) {
    // A null preferenceId skips the whole preference block, so only the source and, for linear
    // content, the time window are written.
    if (params.preferenceId != null) {
        ParamWriter.writeKey(sb, "preference")
        ParamWriter.write(sb, "isAdult", "${params.isAdult}")
        ParamWriter.write(sb, "limit", "${params.limit}")
        ParamWriter.write(sb, "isErotic", "${params.isErotic}")
        ParamWriter.write(sb, "isPersonal", "${params.isPersonal}")
        ParamWriter.write(sb, "recommendationSubGenre", "${params.recommendationSubGenre}")
        ParamWriter.write(sb, "recommendationGenre", "${params.recommendationGenre}")
        ParamWriter.write(sb, "topLevelFilterTag", "${params.topLevelFilterTag}")
    }
    ParamWriter.write(sb, "source", sourceParams(kind))
    // Only the LINEAR kind gets startDateTime and duration; for other kinds both arguments are
    // ignored.
    if (kind == ContentKind.LINEAR) {
        ParamWriter.write(sb, "startDateTime", "$startDateTime")
        ParamWriter.write(sb, "duration", "$duration")
    }
}
