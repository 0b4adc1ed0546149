package com.cisco.veop.client.hub.swimlane

import com.cisco.veop.client.model.SwimlaneDataModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * The hub's swimlanes as a flow: the root classification's children are fetched, each one's
 * swimlanes are loaded at once (in parallel) and emitted in the classifications' order.
 */
internal class HubHomeFlow(
    private val loadMainHubHome: LoadMainHubHome,
    private val scope: CoroutineScope,
    private val loader: SwimlaneAsyncLoader
) : suspend (FlowCollector<SwimlaneDataModel>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<SwimlaneDataModel>) {
        val classifications = ClassificationFetchCoroutine().invoke() ?: return
        loadMainHubHome.flowRef.element = classifications
        val pending = classifications.map { loader(it) }
        for (deferred in pending) {
            for (swimlane in deferred.await()) {
                collector.emit(swimlane)
            }
        }
    }
}
