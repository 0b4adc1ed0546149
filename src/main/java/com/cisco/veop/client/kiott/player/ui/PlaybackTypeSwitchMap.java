/*
 * Maps a playback content type to a case number through its ordinal: LINEAR reads 1, PVR reads 2,
 * and every other type keeps the array default of 0, which a switch on this value sends to its
 * default branch.
 */
package com.cisco.veop.client.kiott.player.ui;

import kotlin.Metadata;
import media.player.engine.api.playback.PlaybackSession;

/** Ordinal-to-case table for switches over playback content types. */
@Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 1, 15})
public final class PlaybackTypeSwitchMap {
    public static final int[] $SwitchMap$media$player$engine$api$playback$PlaybackSession$ContentType = new int[PlaybackSession.ContentType.values().length];

    static {
        $SwitchMap$media$player$engine$api$playback$PlaybackSession$ContentType[PlaybackSession.ContentType.LINEAR.ordinal()] = 1;
        $SwitchMap$media$player$engine$api$playback$PlaybackSession$ContentType[PlaybackSession.ContentType.PVR.ordinal()] = 2;
    }
}
