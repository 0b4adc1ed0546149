/*
 * Collects swimlanes from a flow in batches that share a pending counter, a result list and an
 * offset with their creator. Each emission lowers the counter, and only swimlanes with items are
 * added to the list and reported to analytics. When the counter reaches zero, the collector passes
 * the batch range to updateCallback and advances offset. It never resets the counter itself;
 * AdapterUpdateCallback does that.
 */
package com.cisco.veop.client.hub.swimlane

import com.cisco.veop.client.ClientUiCommon
import com.cisco.veop.client.analytics.Analytics
import com.cisco.veop.client.analytics.AnalyticsConstant
import com.cisco.veop.client.model.SwimlaneDataModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref

// Kotlin class: com.cisco.veop.client.hub.swimlane.SwimlaneCollector
class SwimlaneCollector(
    private val scope: CoroutineScope,
    private val pendingCount: Ref.IntRef,
    private val list: CopyOnWriteArrayList<SwimlaneDataModel>,
    private val updateCallback: (Int, Int, Boolean) -> Unit,
    private val offset: Ref.IntRef,
    private val batchSize: Int
) : FlowCollector<SwimlaneDataModel> {

    override suspend fun emit(value: SwimlaneDataModel) {
        // An empty swimlane is counted too, so it still fills its slot in the batch even though it
        // is dropped.
        pendingCount.element--
        val model = value.takeIf { it.items.size > 0 }
        if (model != null) {
            list.add(model)
            model.classification?.let { classification ->
                val params = ClientUiCommon.createMapParamsInstance().apply {
                    this["swimLanes"] = classification.title
                    this["swimLaneId"] = classification.id
                }
                Analytics.getInstance().trackEvent(
                    AnalyticsConstant.AnalyticsEvent.UI_HUB_SCREEN_SWIMLANE, params
                )
            }
        }
        // Once every pending swimlane of the batch has arrived, publish the batch range
        if (pendingCount.element <= 0) {
            // If the scope is cancelled, only the callback is skipped, and the offset still moves
            // on.
            if (scope.isActive) {
                // With offset 0 and batchSize 5, the fifth emission reports (0, 5, false) and then
                // sets offset to 5.
                updateCallback(offset.element, batchSize, false)
            }
            offset.element += batchSize
        }
    }
}
