/*
 * Starts one async job in the given scope for each classification it is invoked with, each running
 * a ClassificationFilterLoader. Callers get a Deferred, so several loads can run at once and be
 * awaited together.
 */
package com.cisco.veop.client.hub.swimlane

import com.cisco.veop.client.model.SwimlaneDataModel
import com.cisco.veop.sf_sdk.dm.DmStoreClassification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

// Kotlin class: com.cisco.veop.client.hub.swimlane.SwimlaneAsyncLoader
internal class SwimlaneAsyncLoader(
    val loadMainHubHome: LoadMainHubHome,
    private val scope: CoroutineScope
) : Function1<DmStoreClassification, Deferred<List<SwimlaneDataModel>>> {
    override operator fun invoke(classification: DmStoreClassification): Deferred<List<SwimlaneDataModel>> {
        // An exception thrown by load is rethrown to whoever awaits this Deferred.
        return scope.async {
            ClassificationFilterLoader(
                loader = this@SwimlaneAsyncLoader,
                classification = classification
            ).load()
        }
    }
}
