/*
 * Maps a control button's ordinal to a case number: REWIND reads 1, FORWARD reads 2, and every
 * other button keeps the default 0. A switch over this table therefore handles only the two seek
 * directions and sends everything else to its default branch.
 */
package com.cisco.veop.client.kiott.player.ui;

import com.cisco.veop.client.widgets.PlayerControlsView;

import kotlin.Metadata;

/** Ordinal-to-case table for switches over seek control buttons. */
@Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 1, 15})
public final class TrickmodeButtonSwitchMap {
    public static final int[] $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton = new int[PlayerControlsView.ControlButton.values().length];

    static {
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.REWIND.ordinal()] = 1;
        $SwitchMap$com$cisco$veop$client$widgets$PlayerControlsView$ControlButton[PlayerControlsView.ControlButton.FORWARD.ordinal()] = 2;
    }
}
