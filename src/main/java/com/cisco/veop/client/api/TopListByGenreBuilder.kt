/*
 * Writes top-list parameters for one content kind into the builder: a toplist block with filter
 * values when a preference id is set, then the source.
 */
package com.cisco.veop.client.api

import app.json.decode.ParamWriter
import app.json.decode.registry.ContentRepository.ContentKind
import com.cisco.veop.client.screens.ContentSections.ContentParams

internal fun topListByGenreBuilder(params: ContentParams, sb: StringBuilder, kind: ContentKind) {
    if (params.preferenceId != null) {
        ParamWriter.writeKey(sb, "toplist")
        ParamWriter.write(sb, "isAdult", "${params.isAdult}")
        ParamWriter.write(sb, "limit", "${params.limit}")
        ParamWriter.write(sb, "isErotic", "${params.isErotic}")
        ParamWriter.write(sb, "recommendationGenre", "${params.recommendationGenre}")
        ParamWriter.write(sb, "topLevelFilterTag", "${params.topLevelFilterTag}")
    }
    // The source is written even when preferenceId is null, so that case yields only this
    // parameter.
    ParamWriter.write(sb, "source", sourceParam(kind))
}
