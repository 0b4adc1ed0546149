/*
 * Completes the progress listener, renames the current swimlane list state to the given title,
 * then sets its swimlanes directly on the live data.
 */
package com.cisco.veop.client.hub.swimlane

import com.cisco.veop.client.screendata.ProgressListener

internal class HubHomeUpdateCoroutine(
    private val viewModel: MainHubViewModel,
    private val progressListener: ProgressListener,
    private val title : String
) {
    suspend operator fun invoke() {

            progressListener.onComplete()

        viewModel.swimlaneListState.value?.name = title
        viewModel.swimlaneLiveData.value = viewModel.swimlaneListState.value?.swimlanes
    }
}
