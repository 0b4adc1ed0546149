/*
 * Holds three tables, indexed by AspectRatio ordinal, that give each ratio its branch number; the
 * static block fills them once when the class loads.
 */
package com.cisco.veop.client.layout;

import com.cisco.veop.client.ClientUiCommon.AspectRatio;

/** The branches the search tabs take by the aspect ratio of their results. */
final class ResolutionSwitchMap {
    /**
     * Each table is sized to the enum so every ordinal has a slot; a ratio left unset stays 0, a
     * number no branch is given here.
     */
    static final int[] aspectRatio = new int[AspectRatio.values().length];
    static final int[] tabletAspectRatio = new int[AspectRatio.values().length];
    static final int[] phoneAspectRatio = new int[AspectRatio.values().length];

    static {
        aspectRatio[AspectRatio.RESOLUTION_16_9.ordinal()] = 1;
        aspectRatio[AspectRatio.RESOLUTION_2_3.ordinal()] = 2;
        tabletAspectRatio[AspectRatio.RESOLUTION_2_3.ordinal()] = 1;
        phoneAspectRatio[AspectRatio.RESOLUTION_2_3.ordinal()] = 1;
    }

    private ResolutionSwitchMap() {
    }
}
