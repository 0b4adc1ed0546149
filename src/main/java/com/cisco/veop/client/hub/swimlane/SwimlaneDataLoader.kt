/*
 * Binds fixed content parameters to HubDataLoader.loadSwimlaneData so the load can be run later as
 * a suspend call.
 */
package com.cisco.veop.client.hub.swimlane

import com.cisco.veop.client.kiott.utils.HubDataLoader
import com.cisco.veop.client.screens.ContentSections

// Kotlin class: com.cisco.veop.client.hub.swimlane.SwimlaneDataLoader
internal class SwimlaneDataLoader(private val contentParams: ContentSections.ContentParams) {
    suspend fun load() = HubDataLoader.loadSwimlaneData(contentParams)
}
