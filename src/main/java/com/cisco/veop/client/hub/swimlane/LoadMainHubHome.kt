/*
 * Loads the main hub home screen by collecting a flow built around HubHomeFlow and handing each
 * emission to SwimlaneCollector. SwimlaneCollector, AdapterUpdateCallback and finishLoad share the
 * same list and Ref counters, so progress made during collection is visible once loading ends.
 * When collection stops, finishLoad pads any missing slots, tracks an analytics event and starts a
 * main-thread update.
 */
package com.cisco.veop.client.hub.swimlane

import com.cisco.veop.client.ClientUiCommon
import com.cisco.veop.client.analytics.Analytics
import com.cisco.veop.client.analytics.AnalyticsConstant
import com.cisco.veop.client.screendata.ProgressListener
import com.cisco.veop.client.model.SwimlaneDataModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.util.concurrent.CopyOnWriteArrayList

class LoadMainHubHome(
    val viewModel: MainHubViewModel,
    val itemsRef: Ref.ObjectRef<Any?>,
    val filterRef: Ref.ObjectRef<Any?>,
    val flowRef: Ref.ObjectRef<Any?>,
    val progressListener: ProgressListener
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val currentItems = CopyOnWriteArrayList<SwimlaneDataModel>()
        val loader = SwimlaneAsyncLoader(this, scope)
        val flow = flow(
            HubHomeFlow(this, scope, loader),
        )
        // The loop index and size are boxed in Refs so the collector, the callback and finishLoad
        // all read and change the same values.
        val loopIndex = Ref.IntRef()
        loopIndex.element = 0
        val size = Ref.IntRef()
        size.element = 4
        val updateCallback: (Int, Int, Boolean) -> Unit = AdapterUpdateCallback(this, currentItems, size, 4)
        // The finally block makes finishLoad run on normal completion, on an exception and on
        // cancellation.
        try {
            flow.collect(
                SwimlaneCollector(
                    scope,
                    size,
                    currentItems,
                    updateCallback,
                    loopIndex,
                    4
                )
            )
        } finally {
            // Runs after the flow completes or fails
            finishLoad(
                scope,
                4,
                size,
                loopIndex,
                updateCallback
            )
        }
    }

    private fun finishLoad(
        scope: CoroutineScope,
        visibleToLoadBuffer: Int,
        size: Ref.IntRef,
        loopIndex: Ref.IntRef,
        updateCallback: (Int, Int, Boolean) -> Unit
    ) {
        // Padding is skipped when the scope has been cancelled.
        if (scope.isActive) {
            // For example, if size ends at 1, count is 3 and the callback gets (loopIndex, 3,
            // true). If size is 4 or more, no call is made.
            val count = visibleToLoadBuffer - size.element
            if (count > 0) {
                updateCallback(loopIndex.element, count, true)
            }
        }
        val params = ClientUiCommon.createMapParamsInstance()
        Analytics.getInstance().trackEvent(AnalyticsConstant.AnalyticsEvent.UI_HUB_SCREEN_SWIMLANE, params)
        // This is a fresh Main-dispatcher scope that is not tied to the scope passed in, so it
        // launches even when that scope was cancelled.
        CoroutineScope(Dispatchers.Main).launch {
            HubHomeUpdateCoroutine(viewModel, progressListener, viewModel.swimlaneListState.value?.name ?: "").invoke()
        }
    }
}
