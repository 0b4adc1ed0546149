package com.cisco.veop.client.kiott.utils

import com.cisco.veop.sf_sdk.utils.TaskRunner
import com.cisco.veop.sf_sdk.utils.TimeProvider

// Define a class named EventProgressUpdateTask that implements TaskRunner.Task interface
class EventProgressUpdateTask(private val parent: EventTileTimerListener) : TaskRunner.Task {
    /**
     * Runs when the task is posted, after the tick, so it reads the parent's event and tile at
     * that moment. Elapsed time is current time minus event start, so it is negative before the
     * event starts. Only linear and live-restart sources are passed as live to the progress
     * update.
     */
    override fun execute() {
        // Accessing the tile variable from the parent class
        val tile = parent.tile

        // Check if event object in parent class is not null
        if (parent.event != null) {

            // Get the shared instance of TimeProvider
            val timeProvider = TimeProvider.getInstance()

            // Get the current time
            val now = timeProvider.currentTimeMillis

            // Calculate the duration since the start of the event and assign it to elapsed
            val elapsed = now - parent.event?.startTime!!


            // Check if the progress bar of tile is not null
            if (tile.progressBar() != null) {
                // Assign the progress bar of tile to progressBar
                val progressBar = tile.progressBar()

                // Calling updateProgressBar for updating the progress bar of the tile with the calculated
                // duration and the total duration of the event

                parent.helper.updateProgressBar(
                    parent.context,
                    progressBar,
                    elapsed,
                    parent.event?.duration!!,
                    parent.event?.source == "EVENT_SOURCE_TYPE_LINEAR" || parent.event?.source == "EVENT_SOURCE_TYPE_LIVE_RESTART"
                )
            }


        }
    }
}
