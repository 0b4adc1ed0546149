package com.cisco.veop.client.api

import app.json.decode.ParamWriter

/**
 * Fixed filters: radio channels included, only favourite and playable ones.
 */
internal fun favouriteChannelsBuilder(sb: StringBuilder, limit: Int) {
    ParamWriter.append(sb, "limit", "$limit")
    ParamWriter.append(sb, "radioFilter", "withRadio")
    ParamWriter.append(sb, "isFavourite", "true")
    ParamWriter.append(sb, "isPlayable", "true")
}
