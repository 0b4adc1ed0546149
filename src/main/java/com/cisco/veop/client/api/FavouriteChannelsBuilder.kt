/*
 * Writes the fixed query parameters for a favourite-channel request: the caller's limit plus
 * radio, favourite and playable filters.
 */
package com.cisco.veop.client.api

import app.json.decode.ParamWriter

internal fun favouriteChannelsBuilder(sb: StringBuilder, limit: Int) {
    ParamWriter.write(sb, "limit", "$limit")
    ParamWriter.write(sb, "radioFilter", "withRadio")
    ParamWriter.write(sb, "isFavourite", "true")
    ParamWriter.write(sb, "isPlayable", "true")
}
