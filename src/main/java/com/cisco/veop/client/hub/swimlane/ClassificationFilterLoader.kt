/*
 * Loads the swimlanes for one classification using the view model's first classification filter
 * and the current filter query, both reached through the LoadMainHubHome that the owning
 * SwimlaneAsyncLoader holds.
 */
package com.cisco.veop.client.hub.swimlane

import com.cisco.veop.client.model.SwimlaneDataModel
import com.cisco.veop.client.kiott.utils.HubDataLoader
import com.cisco.veop.client.screens.MainHubContentView
import com.cisco.veop.sf_sdk.dm.DmStoreClassification

// Kotlin class: com.cisco.veop.client.hub.swimlane.ClassificationFilterLoader
internal class ClassificationFilterLoader(
    private val loader: SwimlaneAsyncLoader,
    private val classification: DmStoreClassification
) {

    suspend fun load(): List<SwimlaneDataModel> {
        val viewModel = loader.loadMainHubHome.viewModel
        // Needs a non-empty classificationFilters whose first entry is a
        // ClassificationMainSectionContentFilterDescriptor, or the index or cast throws.
        val descriptor = viewModel.classificationFilters[0] as MainHubContentView.ClassificationMainSectionContentFilterDescriptor
        // Only the shared reference is taken here, and its element is read at the call below.
        val query = loader.loadMainHubHome.filterRef
        return HubDataLoader.loadClassificationSwimlanes(
            contentParams = descriptor,
            classification = classification,
            originQuery = query.element
        )
    }
}
