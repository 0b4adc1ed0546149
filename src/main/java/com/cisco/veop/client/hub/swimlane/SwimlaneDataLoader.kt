package com.cisco.veop.client.hub.swimlane

import com.cisco.veop.client.kiott.utils.HubDataLoader
import com.cisco.veop.client.screens.MainHubContentView

// Kotlin class: com.cisco.veop.client.hub.swimlane.SwimlaneDataLoader
internal class SwimlaneDataLoader(private val contentParams: MainHubContentView.ContentParams) {
    /**
     * Thin suspend wrapper so the swimlane load can be called from coroutine code.
     */
    suspend fun load() = HubDataLoader.loadSwimlaneData(contentParams)
}
