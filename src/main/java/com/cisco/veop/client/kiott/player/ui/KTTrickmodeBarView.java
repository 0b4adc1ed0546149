package com.cisco.veop.client.kiott.player.ui;

/** The trick-mode (seek) bar; how far a seek position has been chosen on it. */
public class KTTrickmodeBarView {
    /**
     * The stages run from no choice to a full one; reordering them changes their ordinals.
     */
    public enum SelectionState {
        NONE, INITIAL_SELECTION, SELECTION
    }
}
