/*
 * Fills one table that maps a menu action's ordinal to a case number from 1 to 7. It covers
 * information, audio and subtitle, audio-speak, recording and sharing actions, while every other
 * action, such as DELETE_RECORDING, keeps the default 0. The array is built once by the static
 * initializer when the class is first used.
 */
package com.cisco.veop.client.kiott.player.ui;

import com.cisco.veop.client.screens.ActionMenuScreen;

import kotlin.Metadata;

/** Ordinal-to-case table for switches over menu actions. */
@Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 1, 15})
public final class ScreenEventSwitchMap {
    public static final int[] $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction = new int[ActionMenuScreen.MenuAction.values().length];

    static {
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[ActionMenuScreen.MenuAction.EVENT_AUDIO_SUB_TITLES.ordinal()] = 1;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[ActionMenuScreen.MenuAction.EVENT_MORE_INFO.ordinal()] = 2;
        // Enable and disable get separate numbers, 3 and 4, so a switch can tell them apart. No
        // other table in this package numbers either of them.
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[ActionMenuScreen.MenuAction.EVENT_AUDIO_SPEAK_ENABLE.ordinal()] = 3;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[ActionMenuScreen.MenuAction.EVENT_AUDIO_SPEAK_DISABLE.ordinal()] = 4;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[ActionMenuScreen.MenuAction.SERIES_RECORD.ordinal()] = 5;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[ActionMenuScreen.MenuAction.RECORD_EVENT.ordinal()] = 6;
        $SwitchMap$com$cisco$veop$client$screens$ActionMenuScreen$MenuAction[ActionMenuScreen.MenuAction.SOCIAL_SHARING.ordinal()] = 7;
    }
}
