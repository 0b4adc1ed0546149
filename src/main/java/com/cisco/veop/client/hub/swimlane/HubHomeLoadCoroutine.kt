/*
 * Hides the progress listener when the load runs without showing progress; otherwise invoke does
 * nothing.
 */
package com.cisco.veop.client.hub.swimlane

import com.cisco.veop.client.screendata.ProgressListener

internal class HubHomeLoadCoroutine(
    private val showProgress : Boolean,
    private val progressListener: ProgressListener
) {
    suspend operator fun invoke() {
        if (!showProgress)
            progressListener.hide()
    }
}
