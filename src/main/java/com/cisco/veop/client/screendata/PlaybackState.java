package com.cisco.veop.client.screendata;

import com.cisco.veop.sf_sdk.dm.DmEvent;

/**
 * The screens' playback state. Written here only with what the event scrollers call: the listener
 * that is told when an event of a list was replaced by a changed one.
 */
public class PlaybackState {
    public interface EventChangeListener {
        void onEventReplaced(DmEvent original, DmEvent replacement);
    }
}
