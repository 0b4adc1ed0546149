/*
 * Writes watch-again parameters for one content kind: filter values from params when a preference
 * id is set, then the source.
 */
package com.cisco.veop.client.api

import app.json.decode.ParamWriter
import app.json.decode.registry.ContentRepository.ContentKind
import com.cisco.veop.client.screens.ContentSections.ContentParams

internal fun watchAgainBuilder(params: ContentParams, sb: StringBuilder, kind: ContentKind) {
    // Unlike the preference and toplist builders, no key is written before these values.
    if (params.preferenceId != null) {
        ParamWriter.write(sb, "isAdult", "${params.isAdult}")
        ParamWriter.write(sb, "limit", "${params.limit}")
        ParamWriter.write(sb, "isErotic", "${params.isErotic}")
        ParamWriter.write(sb, "topLevelFilterTag", "${params.topLevelFilterTag}")
    }
    ParamWriter.write(sb, "source", sourceParams(kind))
}
