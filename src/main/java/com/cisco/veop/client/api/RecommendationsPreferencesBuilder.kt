/*
 * Writes recommendation preference parameters for one or more content kinds into the builder, with
 * adult content always off.
 */
package com.cisco.veop.client.api

import app.json.decode.ParamWriter
import app.json.decode.registry.ContentRepository.ContentKind

internal fun recommendationsPreferencesBuilder(
    sb: StringBuilder,
    kinds: Array<ContentKind>,
    duration: Int,
    limit: Int,
    isErotic: Boolean
) {
    ParamWriter.writeKey(sb, "preference")
    ParamWriter.write(sb, "source", sourceParams(*kinds))
    // A duration of zero or less omits the parameter entirely.
    if (duration > 0) {
        ParamWriter.write(sb, "duration", "$duration")
    }
    ParamWriter.write(sb, "limit", "$limit")
    ParamWriter.write(sb, "isAdult", "false")
    ParamWriter.write(sb, "isErotic", "$isErotic")
}
