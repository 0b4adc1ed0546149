/*
 * Checks the tables that map enum constants to case numbers in the player and download code.
 * branches turns a table into "case=constant" pairs sorted by case number, so each assertion pins
 * which constants a table sends to a branch and in which order. The test runs under plain JUnit,
 * without Robolectric.
 */
package com.cisco.veop.client.kiott.player.ui;

import static org.junit.Assert.assertEquals;

import com.cisco.veop.client.kiott.customviews.DownloadStateSwitchMap;
import com.cisco.veop.client.recordings.RecordingManager;
import com.cisco.veop.client.screens.ActionMenuScreen;
import com.cisco.veop.client.screens.PlayerScreen;
import com.cisco.veop.client.widgets.PlayerControlsView;
import com.cisco.veop.sf_sdk.utils.DownloadManager;

import java.util.Map;
import java.util.TreeMap;

import media.player.engine.api.playback.PlaybackSession;
import media.player.engine.api.playback.PlayerStatus;

import org.junit.Test;

public class SwitchMapsTest {
    /** The constants a table sends to a branch, in branch order: "1=A 2=B". */
    private static String branches(int[] table, Enum<?>[] values) {
        // The table must have one slot per constant, indexed by ordinal.
        assertEquals(values.length, table.length);
        Map<Integer, String> byCase = new TreeMap<>();
        for (Enum<?> value : values) {
            // 0 marks a constant with no branch and is left out.
            if (table[value.ordinal()] != 0) {
                // put returns null only for a new case number, so two constants on one case fail
                // here.
                assertEquals(null, byCase.put(table[value.ordinal()], value.name()));
            }
        }
        StringBuilder sb = new StringBuilder();
        // A table {0, 2, 1} over constants X, Y, Z gives "1=Z 2=Y".
        byCase.forEach((k, v) -> sb.append(sb.length() == 0 ? "" : " ").append(k).append('=').append(v));
        return sb.toString();
    }

    @Test
    public void eachConstantReachesItsBranch() {
        PlayerControlsView.ControlButton[] buttons = PlayerControlsView.ControlButton.values();
        ActionMenuScreen.MenuAction[] actions = ActionMenuScreen.MenuAction.values();
        PlayerScreen.PlayerMode[] modes = PlayerScreen.PlayerMode.values();
        PlaybackSession.ContentType[] types = PlaybackSession.ContentType.values();
        DownloadManager.DownloadState[] downloads = DownloadManager.DownloadState.values();

        // Thirteen buttons, with every case from 1 to 13 used once.
        assertEquals("1=PLAY_PAUSE_PINLOCK 2=REWIND 3=FORWARD 4=STOP 5=SUBTITLES 6=MINIMIZE 7=SEEKBAR_START 8=SEEKBAR_END 9=RESTART 10=RETURN_TO_LIVE 11=CHANNEL_LIST 12=NEXT_EPISODE_CHANNEL 13=PREV_EPISODE_CHANNEL",
                branches(PlayerControlSwitchMap.$SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton, buttons));
        assertEquals("1=EVENT_MORE_INFO 2=CHANNEL_LIST 3=EVENT_AUDIO_SUB_TITLES 4=EVENT_PLAYBACK_QUALITY",
                branches(PlayerControlSwitchMap.$SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction, actions));
        assertEquals("1=NEXT 2=PLAYER 3=CATCHUP", branches(PlayerControlSwitchMap.$SwitchMap$com$cisco$veop$client$screens$PlayerScreen$PlayerMode, modes));
        // Three more tables over the player modes, each with PLAYER on case 1 and NEXT on 2, the
        // reverse of the table above.
        for (int[] table : new int[][] {PlayerControlSwitchMap.$SwitchMap$com$cisco$veop$client$screens$PlayerScreen$PlayerMode$,
                PlayerControlSwitchMap.$SwitchMap$com$cisco$veop$client$screens$PlayerScreen$PlayerMode$$, PlayerControlSwitchMap.$SwitchMap$com$cisco$veop$client$screens$PlayerScreen$PlayerMode$$$}) {
            assertEquals("1=PLAYER 2=NEXT 3=CATCHUP", branches(table, modes));
        }

        // This table numbers only eight buttons; STOP, SUBTITLES, MINIMIZE and the seekbar buttons
        // have no branch in it.
        assertEquals("1=RESTART 2=PREV_EPISODE_CHANNEL 3=REWIND 4=PLAY_PAUSE_PINLOCK 5=FORWARD 6=NEXT_EPISODE_CHANNEL 7=RETURN_TO_LIVE 8=CHANNEL_LIST",
                branches(PlayerActionSwitchMap.$SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton, buttons));
        assertEquals("1=EVENT_AUDIO_SUB_TITLES 2=EVENT_MORE_INFO 3=SERIES_RECORD 4=RECORD_EVENT 5=MANAGE_RECORDING 6=CANCEL_BOOKING 7=DELETE_RECORDING 8=EVENT_PLAYBACK_QUALITY",
                branches(PlayerActionSwitchMap.$SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction, actions));
        // Narrower tables that give a branch to only two buttons each.
        assertEquals("1=REWIND 2=FORWARD", branches(PlayerActionSwitchMap.$SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton$, buttons));
        assertEquals("1=RESTART 2=RETURN_TO_LIVE", branches(PlayerActionSwitchMap.$SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton$$, buttons));
        // This menu table adds DELETE_EPISODE as case 9, which the one above lacks.
        assertEquals("1=EVENT_AUDIO_SUB_TITLES 2=EVENT_MORE_INFO 3=EVENT_PLAYBACK_QUALITY 4=SERIES_RECORD 5=RECORD_EVENT 6=MANAGE_RECORDING 7=CANCEL_BOOKING 8=DELETE_RECORDING 9=DELETE_EPISODE",
                branches(PlayerActionSwitchMap.$SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction$, actions));

        // Same order as the last table of the action map.
        assertEquals("1=EVENT_AUDIO_SUB_TITLES 2=EVENT_MORE_INFO 3=EVENT_PLAYBACK_QUALITY 4=SERIES_RECORD 5=RECORD_EVENT 6=MANAGE_RECORDING 7=CANCEL_BOOKING 8=DELETE_RECORDING 9=DELETE_EPISODE",
                branches(PlayerStateSwitchMap.$SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction, actions));
        assertEquals("1=PREV_EPISODE_CHANNEL 2=REWIND 3=PLAY_PAUSE_PINLOCK 4=FORWARD 5=NEXT_EPISODE_CHANNEL 6=CHANNEL_LIST 7=RESTART 8=RETURN_TO_LIVE",
                branches(PlayerStateSwitchMap.$SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton, buttons));
        assertEquals("1=PAUSED 2=PLAYING 3=STOPPED 4=UNKNOWN",
                branches(PlayerStateSwitchMap.$SwitchMap$media$player$engine$api$playback$PlayerStatus$PlaybackState, PlayerStatus.PlaybackState.values()));
        assertEquals("1=LINEAR 2=CATCHUP 3=PVR 4=VOD 5=TRAILER 6=LIVE_RESTART 7=UNKNOWN",
                branches(PlayerStateSwitchMap.$SwitchMap$media$player$engine$api$playback$PlaybackSession$ContentType, types));
        // Only UNKNOWN has a branch; every other content type reads 0.
        assertEquals("1=UNKNOWN", branches(PlayerStateSwitchMap.$SwitchMap$media$player$engine$api$playback$PlaybackSession$ContentType$, types));
        assertEquals("1=NOT_BOOKED 2=BOOKED 3=IN_PROGRESS 4=ENDED 5=FAILED",
                branches(PlayerStateSwitchMap.$SwitchMap$com$cisco$veop$client$recordings$RecordingManager$BookingStatus, RecordingManager.BookingStatus.values()));

        assertEquals("1=LINEAR 2=PVR", branches(PlaybackTypeSwitchMap.$SwitchMap$media$player$engine$api$playback$PlaybackSession$ContentType, types));
        assertEquals("1=EVENT_AUDIO_SUB_TITLES 2=EVENT_MORE_INFO 3=EVENT_AUDIO_SPEAK_ENABLE 4=EVENT_AUDIO_SPEAK_DISABLE 5=SERIES_RECORD 6=RECORD_EVENT 7=SOCIAL_SHARING",
                branches(ScreenEventSwitchMap.$SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction, actions));
        assertEquals("1=REWIND 2=FORWARD", branches(TrickmodeButtonSwitchMap.$SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton, buttons));
        assertEquals("1=NONE 2=INITIAL_SELECTION 3=SELECTION",
                branches(TrickmodeStateSwitchMap.$SwitchMap$com$cisco$veop$client$kiott$player$ui$KTTrickmodeBarView$SelectionState, KTTrickmodeBarView.SelectionState.values()));
        // The two download tables hold the same five states in different orders, so each is
        // checked on its own.
        assertEquals("1=DOWNLOADING 2=DOWNLOADED 3=PAUSED 4=QUEUED 5=FAILED",
                branches(DownloadStateSwitchMap.$SwitchMap$com$cisco$veop$sf_sdk$utils$download$DownloadManager$DownloadState, downloads));
        assertEquals("1=DOWNLOADED 2=QUEUED 3=DOWNLOADING 4=PAUSED 5=FAILED",
                branches(DownloadStateSwitchMap.$SwitchMap$com$cisco$veop$sf_sdk$utils$download$DownloadManager$DownloadState$, downloads));
    }
}
