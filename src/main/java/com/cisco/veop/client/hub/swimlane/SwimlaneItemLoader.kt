/*
 * Loads the swimlane of items for a single classification through
 * HubDataLoader.loadClassificationItems, using the content parameters given at construction. The
 * result is returned as is.
 */
package com.cisco.veop.client.hub.swimlane

import com.cisco.veop.client.model.SwimlaneDataModel
import com.cisco.veop.client.kiott.utils.HubDataLoader
import com.cisco.veop.client.screens.ContentSections
import com.cisco.veop.client.screens.MainHubContentView
import com.cisco.veop.sf_sdk.dm.DmStoreClassification
import kotlinx.coroutines.flow.FlowCollector

// Kotlin class: com.cisco.veop.client.hub.swimlane.SwimlaneItemLoader
internal class SwimlaneItemLoader(
    private val classification: DmStoreClassification,
    private val contentParams: ContentSections.ContentParams,
    private val swimlanes: List<SwimlaneDataModel>,
    private val flowLoader: SwimlaneFlowLoader,
    private val collector: FlowCollector<SwimlaneDataModel>
) {

    /**
     * contentParams must be a ClassificationMainSectionContentFilterDescriptor, otherwise the cast
     * throws ClassCastException before any loading starts.
     */
    suspend fun load(): SwimlaneDataModel {
        // Empty swimlanes are not filtered out here.
        return HubDataLoader.loadClassificationItems(
            contentParams = contentParams as MainHubContentView.ClassificationMainSectionContentFilterDescriptor,
            classification = classification
        )
    }
}
