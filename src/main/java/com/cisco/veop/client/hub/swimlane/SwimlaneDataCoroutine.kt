/*
 * Fetches one section's swimlane data through the view model, then launches
 * SwimlaneUpdateCoroutine on the main dispatcher to merge it into the hub list; invoke returns
 * without waiting for that update.
 */
package com.cisco.veop.client.hub.swimlane

import com.cisco.veop.client.screens.ContentSections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SwimlaneDataCoroutine(
    private val viewModel: MainHubViewModel,
    private val content: ContentSections.ContentParams
) {
    suspend operator fun invoke() {
        val swimlaneData = viewModel.fetchSwimlaneData(content)
        // Update UI on main thread
        CoroutineScope(Dispatchers.Main).launch {
            SwimlaneUpdateCoroutine(viewModel, content, swimlaneData).invoke()
        }
    }
}
