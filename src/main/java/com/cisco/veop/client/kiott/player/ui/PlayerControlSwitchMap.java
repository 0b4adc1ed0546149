/*
 * Sets up six tables that turn an enum constant's ordinal into a case number: one for control
 * buttons, one for menu actions and four for player modes. Each array is sized by values().length,
 * so any constant indexes it safely. Unassigned constants read 0, which falls outside every
 * numbered case. The static initializer fills all six tables once, in order, on first use of the
 * class.
 */
package com.cisco.veop.client.kiott.player.ui;

import com.cisco.veop.client.screens.ActionMenuScreen;
import com.cisco.veop.client.screens.PlayerScreen;
import com.cisco.veop.client.widgets.PlayerControlsView;

import kotlin.Metadata;

/** Ordinal-to-case tables for switches over control buttons, menu actions and player modes. */
@Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 1, 15})
public final class PlayerControlSwitchMap {
    // Numbers thirteen buttons from 1 to 13, more than any other button table in this package. For
    // example, SEEKBAR_END reads 8 and PREV_EPISODE_CHANNEL reads 13.
    public static final int[] $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton = new int[PlayerControlsView.ControlButton.values().length];
    public static final int[] $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction;
    public static final int[] $SwitchMap$com$cisco$veop$client$screens$PlayerScreen$PlayerMode;
    public static final int[] $SwitchMap$com$cisco$veop$client$screens$PlayerScreen$PlayerMode$;
    public static final int[] $SwitchMap$com$cisco$veop$client$screens$PlayerScreen$PlayerMode$$;
    public static final int[] $SwitchMap$com$cisco$veop$client$screens$PlayerScreen$PlayerMode$$$;

    static {
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.PLAY_PAUSE_PINLOCK.ordinal()] = 1;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.REWIND.ordinal()] = 2;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.FORWARD.ordinal()] = 3;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.STOP.ordinal()] = 4;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.SUBTITLES.ordinal()] = 5;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.MINIMIZE.ordinal()] = 6;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.SEEKBAR_START.ordinal()] = 7;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.SEEKBAR_END.ordinal()] = 8;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.RESTART.ordinal()] = 9;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.RETURN_TO_LIVE.ordinal()] = 10;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.CHANNEL_LIST.ordinal()] = 11;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.NEXT_EPISODE_CHANNEL.ordinal()] = 12;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.PREV_EPISODE_CHANNEL.ordinal()] = 13;
        // Only four menu actions get numbers here. Recording actions such as RECORD_EVENT or
        // DELETE_RECORDING read 0.
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction = new int[ActionMenuScreen.MenuAction.values().length];
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[ActionMenuScreen.MenuAction.EVENT_MORE_INFO.ordinal()] = 1;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[ActionMenuScreen.MenuAction.CHANNEL_LIST.ordinal()] = 2;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[ActionMenuScreen.MenuAction.EVENT_AUDIO_SUB_TITLES.ordinal()] = 3;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[ActionMenuScreen.MenuAction.EVENT_PLAYBACK_QUALITY.ordinal()] = 4;
        // In this table NEXT reads 1 and PLAYER reads 2, the reverse of the three tables after it.
        $SwitchMap$com$cisco$veop$client$screens$PlayerScreen$PlayerMode = new int[PlayerScreen.PlayerMode.values().length];
        // The mode constants are kept in locals so the three later tables index with them
        // directly.
        PlayerScreen.PlayerMode next = PlayerScreen.PlayerMode.NEXT;
        $SwitchMap$com$cisco$veop$client$screens$PlayerScreen$PlayerMode[next.ordinal()] = 1;
        PlayerScreen.PlayerMode player = PlayerScreen.PlayerMode.PLAYER;
        $SwitchMap$com$cisco$veop$client$screens$PlayerScreen$PlayerMode[player.ordinal()] = 2;
        PlayerScreen.PlayerMode catchup = PlayerScreen.PlayerMode.CATCHUP;
        $SwitchMap$com$cisco$veop$client$screens$PlayerScreen$PlayerMode[catchup.ordinal()] = 3;
        // This table and the next two are identical (PLAYER 1, NEXT 2, CATCHUP 3) but are separate
        // arrays, one per switch. Changing one does not change the others.
        $SwitchMap$com$cisco$veop$client$screens$PlayerScreen$PlayerMode$ = new int[PlayerScreen.PlayerMode.values().length];
        $SwitchMap$com$cisco$veop$client$screens$PlayerScreen$PlayerMode$[player.ordinal()] = 1;
        $SwitchMap$com$cisco$veop$client$screens$PlayerScreen$PlayerMode$[next.ordinal()] = 2;
        $SwitchMap$com$cisco$veop$client$screens$PlayerScreen$PlayerMode$[catchup.ordinal()] = 3;
        $SwitchMap$com$cisco$veop$client$screens$PlayerScreen$PlayerMode$$ = new int[PlayerScreen.PlayerMode.values().length];
        $SwitchMap$com$cisco$veop$client$screens$PlayerScreen$PlayerMode$$[player.ordinal()] = 1;
        $SwitchMap$com$cisco$veop$client$screens$PlayerScreen$PlayerMode$$[next.ordinal()] = 2;
        $SwitchMap$com$cisco$veop$client$screens$PlayerScreen$PlayerMode$$[catchup.ordinal()] = 3;
        $SwitchMap$com$cisco$veop$client$screens$PlayerScreen$PlayerMode$$$ = new int[PlayerScreen.PlayerMode.values().length];
        $SwitchMap$com$cisco$veop$client$screens$PlayerScreen$PlayerMode$$$[player.ordinal()] = 1;
        $SwitchMap$com$cisco$veop$client$screens$PlayerScreen$PlayerMode$$$[next.ordinal()] = 2;
        $SwitchMap$com$cisco$veop$client$screens$PlayerScreen$PlayerMode$$$[catchup.ordinal()] = 3;
    }
}
