/*
 * Builds six ordinal-indexed case tables over five enums: menu actions, control buttons, playback
 * states, content types (two tables) and booking statuses. Each array has one slot per constant,
 * so any ordinal is in range. A slot set here holds a case number starting at 1, and an untouched
 * slot holds 0, which matches no case. The static initializer fills the tables once, in
 * declaration order, on first use of the class, and each table numbers its constants on its own.
 */
package com.cisco.veop.client.kiott.player.ui;

import com.cisco.veop.client.recordings.RecordingManager;
import com.cisco.veop.client.screens.ActionMenuScreen;
import com.cisco.veop.client.widgets.PlayerControlsView;

import kotlin.Metadata;
import media.player.engine.api.playback.PlaybackSession;
import media.player.engine.api.playback.PlayerStatus;

/** Ordinal-to-case tables for switches over menu actions, control buttons, playback and booking states. */
@Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 1, 15})
public final class PlayerStateSwitchMap {
    // Nine menu actions numbered 1 to 9. The audio-speak and social-sharing actions, which
    // ScreenEventSwitchMap numbers, are left at 0 here.
    public static final int[] $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction = new int[ActionMenuScreen.MenuAction.values().length];
    public static final int[] $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton;
    public static final int[] $SwitchMap$media$player$engine$api$playback$PlayerStatus$PlaybackState;
    public static final int[] $SwitchMap$media$player$engine$api$playback$PlaybackSession$ContentType;
    public static final int[] $SwitchMap$media$player$engine$api$playback$PlaybackSession$ContentType$;
    public static final int[] $SwitchMap$com$cisco$veop$client$recordings$RecordingManager$BookingStatus;

    static {
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[ActionMenuScreen.MenuAction.EVENT_AUDIO_SUB_TITLES.ordinal()] = 1;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[ActionMenuScreen.MenuAction.EVENT_MORE_INFO.ordinal()] = 2;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[ActionMenuScreen.MenuAction.EVENT_PLAYBACK_QUALITY.ordinal()] = 3;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[ActionMenuScreen.MenuAction.SERIES_RECORD.ordinal()] = 4;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[ActionMenuScreen.MenuAction.RECORD_EVENT.ordinal()] = 5;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[ActionMenuScreen.MenuAction.MANAGE_RECORDING.ordinal()] = 6;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[ActionMenuScreen.MenuAction.CANCEL_BOOKING.ordinal()] = 7;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[ActionMenuScreen.MenuAction.DELETE_RECORDING.ordinal()] = 8;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[ActionMenuScreen.MenuAction.DELETE_EPISODE.ordinal()] = 9;
        // Eight buttons numbered 1 to 8, in a different order from the other button tables. STOP,
        // SUBTITLES, MINIMIZE and the seekbar buttons read 0.
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton = new int[PlayerControlsView.ControlButton.values().length];
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.PREV_EPISODE_CHANNEL.ordinal()] = 1;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.REWIND.ordinal()] = 2;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.PLAY_PAUSE_PINLOCK.ordinal()] = 3;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.FORWARD.ordinal()] = 4;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.NEXT_EPISODE_CHANNEL.ordinal()] = 5;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.CHANNEL_LIST.ordinal()] = 6;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.RESTART.ordinal()] = 7;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.RETURN_TO_LIVE.ordinal()] = 8;
        // PAUSED, PLAYING, STOPPED and UNKNOWN are numbered 1 to 4. Any other playback state would
        // read 0.
        $SwitchMap$media$player$engine$api$playback$PlayerStatus$PlaybackState = new int[PlayerStatus.PlaybackState.values().length];
        $SwitchMap$media$player$engine$api$playback$PlayerStatus$PlaybackState[PlayerStatus.PlaybackState.PAUSED.ordinal()] = 1;
        $SwitchMap$media$player$engine$api$playback$PlayerStatus$PlaybackState[PlayerStatus.PlaybackState.PLAYING.ordinal()] = 2;
        $SwitchMap$media$player$engine$api$playback$PlayerStatus$PlaybackState[PlayerStatus.PlaybackState.STOPPED.ordinal()] = 3;
        $SwitchMap$media$player$engine$api$playback$PlayerStatus$PlaybackState[PlayerStatus.PlaybackState.UNKNOWN.ordinal()] = 4;
        // Seven content types numbered 1 to 7. For example, LIVE_RESTART reads 6 and UNKNOWN reads
        // 7.
        $SwitchMap$media$player$engine$api$playback$PlaybackSession$ContentType = new int[PlaybackSession.ContentType.values().length];
        $SwitchMap$media$player$engine$api$playback$PlaybackSession$ContentType[PlaybackSession.ContentType.LINEAR.ordinal()] = 1;
        $SwitchMap$media$player$engine$api$playback$PlaybackSession$ContentType[PlaybackSession.ContentType.CATCHUP.ordinal()] = 2;
        $SwitchMap$media$player$engine$api$playback$PlaybackSession$ContentType[PlaybackSession.ContentType.PVR.ordinal()] = 3;
        $SwitchMap$media$player$engine$api$playback$PlaybackSession$ContentType[PlaybackSession.ContentType.VOD.ordinal()] = 4;
        $SwitchMap$media$player$engine$api$playback$PlaybackSession$ContentType[PlaybackSession.ContentType.TRAILER.ordinal()] = 5;
        $SwitchMap$media$player$engine$api$playback$PlaybackSession$ContentType[PlaybackSession.ContentType.LIVE_RESTART.ordinal()] = 6;
        // UNKNOWN is kept in a local because the next table needs it too.
        PlaybackSession.ContentType unknown = PlaybackSession.ContentType.UNKNOWN;
        $SwitchMap$media$player$engine$api$playback$PlaybackSession$ContentType[unknown.ordinal()] = 7;
        // One-case table: UNKNOWN reads 1 and every other type reads 0, so a switch on it only
        // separates UNKNOWN from the rest.
        $SwitchMap$media$player$engine$api$playback$PlaybackSession$ContentType$ = new int[PlaybackSession.ContentType.values().length];
        $SwitchMap$media$player$engine$api$playback$PlaybackSession$ContentType$[unknown.ordinal()] = 1;
        // Five booking statuses numbered 1 to 5. For example, IN_PROGRESS reads 3 and FAILED reads
        // 5.
        $SwitchMap$com$cisco$veop$client$recordings$RecordingManager$BookingStatus = new int[RecordingManager.BookingStatus.values().length];
        $SwitchMap$com$cisco$veop$client$recordings$RecordingManager$BookingStatus[RecordingManager.BookingStatus.NOT_BOOKED.ordinal()] = 1;
        $SwitchMap$com$cisco$veop$client$recordings$RecordingManager$BookingStatus[RecordingManager.BookingStatus.BOOKED.ordinal()] = 2;
        $SwitchMap$com$cisco$veop$client$recordings$RecordingManager$BookingStatus[RecordingManager.BookingStatus.IN_PROGRESS.ordinal()] = 3;
        $SwitchMap$com$cisco$veop$client$recordings$RecordingManager$BookingStatus[RecordingManager.BookingStatus.ENDED.ordinal()] = 4;
        $SwitchMap$com$cisco$veop$client$recordings$RecordingManager$BookingStatus[RecordingManager.BookingStatus.FAILED.ordinal()] = 5;
    }
}
