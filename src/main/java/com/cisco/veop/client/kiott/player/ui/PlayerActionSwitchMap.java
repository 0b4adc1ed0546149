/*
 * Fills five ordinal-indexed tables: three over control buttons and two over menu actions, each
 * giving the case numbers for one switch. Assigned values start at 1, and any constant left
 * unassigned reads 0. The static initializer runs once on first use and builds the tables in
 * declaration order. The first time it reads each constant it keeps it in a local, so later tables
 * index with the same objects. A constant's number means something only inside its own table.
 */
package com.cisco.veop.client.kiott.player.ui;

import com.cisco.veop.client.screens.ActionMenuScreen;
import com.cisco.veop.client.widgets.PlayerControlsView;

import kotlin.Metadata;

/** Ordinal-to-case tables for switches over control buttons and menu actions. */
@Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 1, 15})
public final class PlayerActionSwitchMap {
    // Full control-button table with eight buttons numbered 1 to 8. STOP, SUBTITLES, MINIMIZE and
    // the seekbar buttons are not assigned here, so they read 0.
    public static final int[] $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton = new int[PlayerControlsView.ControlButton.values().length];
    // The final fields without an initializer are each assigned exactly once in the static block,
    // after the button table above is filled.
    public static final int[] $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction;
    public static final int[] $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton$;
    public static final int[] $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton$$;
    public static final int[] $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction$;

    static {
        PlayerControlsView.ControlButton restart = PlayerControlsView.ControlButton.RESTART;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[restart.ordinal()] = 1;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.PREV_EPISODE_CHANNEL.ordinal()] = 2;
        PlayerControlsView.ControlButton rewind = PlayerControlsView.ControlButton.REWIND;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[rewind.ordinal()] = 3;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.PLAY_PAUSE_PINLOCK.ordinal()] = 4;
        PlayerControlsView.ControlButton forward = PlayerControlsView.ControlButton.FORWARD;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[forward.ordinal()] = 5;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.NEXT_EPISODE_CHANNEL.ordinal()] = 6;
        PlayerControlsView.ControlButton returnToLive = PlayerControlsView.ControlButton.RETURN_TO_LIVE;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[returnToLive.ordinal()] = 7;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.CHANNEL_LIST.ordinal()] = 8;
        // Menu actions numbered 1 to 8. DELETE_EPISODE and CHANNEL_LIST stay at 0 here, unlike the
        // later menu table, which gives DELETE_EPISODE 9.
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction = new int[ActionMenuScreen.MenuAction.values().length];
        ActionMenuScreen.MenuAction audioSubTitles = ActionMenuScreen.MenuAction.EVENT_AUDIO_SUB_TITLES;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[audioSubTitles.ordinal()] = 1;
        ActionMenuScreen.MenuAction moreInfo = ActionMenuScreen.MenuAction.EVENT_MORE_INFO;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[moreInfo.ordinal()] = 2;
        ActionMenuScreen.MenuAction seriesRecord = ActionMenuScreen.MenuAction.SERIES_RECORD;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[seriesRecord.ordinal()] = 3;
        ActionMenuScreen.MenuAction recordEvent = ActionMenuScreen.MenuAction.RECORD_EVENT;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[recordEvent.ordinal()] = 4;
        ActionMenuScreen.MenuAction manageRecording = ActionMenuScreen.MenuAction.MANAGE_RECORDING;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[manageRecording.ordinal()] = 5;
        ActionMenuScreen.MenuAction cancelBooking = ActionMenuScreen.MenuAction.CANCEL_BOOKING;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[cancelBooking.ordinal()] = 6;
        ActionMenuScreen.MenuAction deleteRecording = ActionMenuScreen.MenuAction.DELETE_RECORDING;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[deleteRecording.ordinal()] = 7;
        ActionMenuScreen.MenuAction playbackQuality = ActionMenuScreen.MenuAction.EVENT_PLAYBACK_QUALITY;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[playbackQuality.ordinal()] = 8;
        // Narrow table for seeking: REWIND reads 1, FORWARD reads 2, and every other button reads
        // 0.
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton$ = new int[PlayerControlsView.ControlButton.values().length];
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton$[rewind.ordinal()] = 1;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton$[forward.ordinal()] = 2;
        // Another two-case table: RESTART reads 1 and RETURN_TO_LIVE reads 2. It reuses the locals
        // saved while filling the first button table.
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton$$ = new int[PlayerControlsView.ControlButton.values().length];
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton$$[restart.ordinal()] = 1;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton$$[returnToLive.ordinal()] = 2;
        // Second menu table, with its own order. EVENT_PLAYBACK_QUALITY is 3 here but 8 in the
        // first table, so the two tables cannot stand in for each other.
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction$ = new int[ActionMenuScreen.MenuAction.values().length];
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction$[audioSubTitles.ordinal()] = 1;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction$[moreInfo.ordinal()] = 2;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction$[playbackQuality.ordinal()] = 3;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction$[seriesRecord.ordinal()] = 4;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction$[recordEvent.ordinal()] = 5;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction$[manageRecording.ordinal()] = 6;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction$[cancelBooking.ordinal()] = 7;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction$[deleteRecording.ordinal()] = 8;
        // DELETE_EPISODE is read inline because no earlier table needed it in a local.
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction$[ActionMenuScreen.MenuAction.DELETE_EPISODE.ordinal()] = 9;
    }
}
