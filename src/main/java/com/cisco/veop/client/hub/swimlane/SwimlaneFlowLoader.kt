package com.cisco.veop.client.hub.swimlane

import com.cisco.veop.client.model.SwimlaneDataModel
import com.cisco.veop.client.screens.ContentSections
import com.cisco.veop.sf_sdk.dm.DmStoreClassification
import kotlinx.coroutines.flow.FlowCollector

/** Loads the swimlane of each classification handed to it, keeps it and emits it. */
internal class SwimlaneFlowLoader(
    private val contentParams: ContentSections.ContentParams,
    val swimlanes: MutableList<SwimlaneDataModel>
) {
    suspend fun load(classification: DmStoreClassification, collector: FlowCollector<SwimlaneDataModel>) {
        // The item loader receives the swimlanes kept so far and this loader itself.
        val swimlane = SwimlaneItemLoader(classification, contentParams, swimlanes, this, collector).load()
        // The swimlane is kept before it is emitted, so a collector that reads swimlanes already
        // finds the one it receives.
        swimlanes.add(swimlane)
        collector.emit(swimlane)
    }
}
