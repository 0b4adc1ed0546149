package com.cisco.veop.client.hub.swimlane

import com.cisco.veop.client.api.HubContentRepository
import com.cisco.veop.client.model.SwimlaneDataModel
import com.cisco.veop.client.screens.ContentSections
import com.cisco.veop.client.screens.MainHubContentView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector

/**
 * The hub's swimlanes as a flow, in the order of the hub's sections: a section that expands a
 * classification (the root one when it names none) gives the swimlanes of its child
 * classifications, loaded at once (in parallel); any other section gives its own swimlane.
 */
internal class HubHomeFlow(
    private val loadMainHubHome: LoadMainHubHome,
    private val scope: CoroutineScope,
    private val loader: SwimlaneAsyncLoader
) : suspend (FlowCollector<SwimlaneDataModel>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<SwimlaneDataModel>) {
        // All loads start here before any is awaited; the emit loop below then follows section
        // order, not completion order.
        val pending = loadMainHubHome.viewModel.classificationFilters.map { section ->
            if (section is MainHubContentView.ClassificationMainSectionContentFilterDescriptor
                && (section !is ContentSections.ClassificationFilterDescriptor || section.expand)) {
                // A null or empty classification fetches the root list. A failed fetch gives the
                // section no swimlanes.
                val classifications = (if (section.classification.isNullOrEmpty()) ClassificationFetchCoroutine().invoke()
                    else HubContentRepository.fetchClassification(section.classification)?.classifications?.items) ?: emptyList()
                // Each expanding section overwrites flowRef, so it holds the classifications of
                // the last such section.
                loadMainHubHome.flowRef.element = classifications
                classifications.map { loader(it) }
            } else {
                listOf(scope.async { listOf(SwimlaneDataLoader(section).load()) })
            }
        }
        // flatten keeps section order, then classification order. A slow swimlane holds back every
        // later one, even ones already loaded.
        for (deferred in pending.flatten()) {
            for (swimlane in deferred.await()) {
                collector.emit(swimlane)
            }
        }
    }
}
