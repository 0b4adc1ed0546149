package com.cisco.veop.client.kiott.utils

import android.content.Context
import com.cisco.veop.client.layout.EventTileHolder
import com.cisco.veop.sf_sdk.dm.DmEvent
import com.cisco.veop.sf_sdk.utils.Logger
import com.cisco.veop.sf_sdk.utils.TaskRunner
import com.cisco.veop.sf_ui.utils.TimerUtils
import kotlin.jvm.internal.Ref

/**
 * Class implementing the TimerListener interface that handles periodic progress updates
 * for a program (or event) tile on the UI.
 */
class ProgramTileTimerListener(val helper: HorizontalContentListHelper,
                               val event: Any?, val tile: EventTileHolder,val context: Context,
                               val elapsedRef: Ref.LongRef, val liveRef: Ref.BooleanRef) : TimerUtils.TimerListener {

    /**
     * This function is called every time the timer ticks.
     *
     * @param timer The type of the timer that ticked.
     * @param time The time value reported by the timer.
     */
    override fun onTimerTick(timer: TimerUtils.TimerType?, time: Long) {
        // Log the event name of the tile for debugging purposes.
        Logger.debugMessage("HorizantalHelper","event tile "+(event as DmEvent).title)
        // Launch a task to update the tile's progress.
        TaskRunner.post(ProgramProgressUpdateTask(this))
    }

}
