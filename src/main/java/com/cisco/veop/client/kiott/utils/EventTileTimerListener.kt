package com.cisco.veop.client.kiott.utils

import android.content.Context
import com.cisco.veop.client.layout.EventTileHolder
import com.cisco.veop.sf_sdk.dm.DmEvent
import com.cisco.veop.sf_sdk.utils.Logger
import com.cisco.veop.sf_sdk.utils.TaskRunner
import com.cisco.veop.sf_ui.utils.TimerUtils

/**
 * A Kotlin class, EventTileTimerListener, that implements TimerUtils.TimerListener.
 * This class represents a listener for an event tile timer.
 * Its main purpose is to initiate a task to update the progress of an event tile.
 * It does this periodically based on a timer mechanism.
 */
class EventTileTimerListener(val helper: HorizontalContentListHelper,
                             val event: DmEvent?, val tile: EventTileHolder,val context: Context) : TimerUtils.TimerListener {
    /**
     * Each tick only posts a new EventProgressUpdateTask rather than updating directly, so the
     * progress bar is changed wherever TaskRunner runs its tasks. Nothing is skipped when event is
     * null; the task checks that itself.
     */
    override fun onTimerTick(timer: TimerUtils.TimerType?, time: Long) {
        // Logging to provide a trace of event execution.
        Logger.debugMessage("HorizantalHelper","event tile "+event?.title)
        // Posting a task to update the event progress.
        TaskRunner.post(EventProgressUpdateTask(this))
    }
}
