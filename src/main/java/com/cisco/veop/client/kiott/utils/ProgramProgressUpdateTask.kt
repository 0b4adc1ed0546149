package com.cisco.veop.client.kiott.utils

import com.cisco.veop.sf_sdk.dm.DmEvent
import com.cisco.veop.sf_sdk.utils.TaskRunner

/*
This is an implementation of a task that gets executed by the TaskRunner.
This class will be created whenever the timer ticks.
 */
class ProgramProgressUpdateTask(private val parent: ProgramTileTimerListener) : TaskRunner.Task {

    /**
     * Elapsed time and the live flag come from shared Ref holders, so each tick uses their latest
     * values. The event must be a non-null DmEvent, or the cast throws.
     */
    override fun execute() {
        //check that the progress bar is not null
        if (parent.tile.progressBar() != null) {
            val progressBar = parent.tile.progressBar()
                //update the progress bar of the tile

            parent.helper.updateProgressBar(parent.context, progressBar, parent.elapsedRef.element,
                (parent.event as DmEvent).duration, parent.liveRef.element)

        }
    }
}
