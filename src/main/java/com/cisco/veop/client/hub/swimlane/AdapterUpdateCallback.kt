/*
 * Forwards a finished range of swimlanes to MainHubViewModel.updateAdapter on the main dispatcher,
 * then re-arms the shared pending counter for the next batch. As a function of (Int, Int,
 * Boolean), it can be passed as SwimlaneCollector's updateCallback.
 */
package com.cisco.veop.client.hub.swimlane

import com.cisco.veop.client.model.SwimlaneDataModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref

// Kotlin class: com.cisco.veop.client.hub.swimlane.AdapterUpdateCallback
internal class AdapterUpdateCallback(
    private val loadMainHubHome: LoadMainHubHome,
    private val list: CopyOnWriteArrayList<SwimlaneDataModel>,
    private val pendingCount: Ref.IntRef,
    private val batchSize: Int
) : (Int, Int, Boolean) -> Unit {
    fun onRangeChanged(idx: Int, size: Int, final: Boolean) {
        // Each call builds a fresh Main scope, so the update is not tied to the caller's scope,
        // and itemsRef.element is read when the coroutine runs, not at call time.
        CoroutineScope(Dispatchers.Main).launch {
            MainHubViewModel.updateAdapter(
                viewModel = loadMainHubHome.viewModel,
                list = list,
                idx = idx,
                size = size,
                final = final,
                query = loadMainHubHome.itemsRef.element
            )
        }
        // Runs as soon as launch returns, so the counter is reset before the adapter update has
        // run.
        pendingCount.element = batchSize
    }

    override fun invoke(idx: Int, size: Int, final: Boolean) {
        onRangeChanged(idx, size, final)
    }
}
