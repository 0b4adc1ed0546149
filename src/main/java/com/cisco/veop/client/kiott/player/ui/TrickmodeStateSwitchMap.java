/*
 * Maps each trick mode bar selection state to a case number through its ordinal: NONE reads 1,
 * INITIAL_SELECTION reads 2 and SELECTION reads 3, and any other state reads 0. The table is
 * filled once by the static initializer on first use of the class.
 */
package com.cisco.veop.client.kiott.player.ui;

import kotlin.Metadata;

/** Ordinal-to-case table for switches over trick mode bar selection states. */
@Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 1, 15})
public final class TrickmodeStateSwitchMap {
    // KTTrickmodeBarView is used without an import, so it has to be in this same package.
    public static final int[] $SwitchMap$com$cisco$veop$client$kiott$player$ui$KTTrickmodeBarView$SelectionState = new int[KTTrickmodeBarView.SelectionState.values().length];

    static {
        $SwitchMap$com$cisco$veop$client$kiott$player$ui$KTTrickmodeBarView$SelectionState[KTTrickmodeBarView.SelectionState.NONE.ordinal()] = 1;
        $SwitchMap$com$cisco$veop$client$kiott$player$ui$KTTrickmodeBarView$SelectionState[KTTrickmodeBarView.SelectionState.INITIAL_SELECTION.ordinal()] = 2;
        $SwitchMap$com$cisco$veop$client$kiott$player$ui$KTTrickmodeBarView$SelectionState[KTTrickmodeBarView.SelectionState.SELECTION.ordinal()] = 3;
    }
}
