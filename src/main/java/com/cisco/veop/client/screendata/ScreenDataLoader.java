package com.cisco.veop.client.screendata;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;

/**
 * Loads the data of the content screens. Written here only with the live-restart switch that the
 * content stack reads on its return from a long idle time, and the event replacement that
 * purchases and the watchlist ask for.
 */
public class ScreenDataLoader
{
    private static final ScreenDataLoader instance = new ScreenDataLoader();
    private static boolean liveRestartEnabled;

    public static ScreenDataLoader getInstance()
    {
        return instance;
    }

    public static boolean isLiveRestartEnabled()
    {
        return liveRestartEnabled;
    }

    /**
     * Puts the fresh copy of an event in the place of the old one in its channel's events (by id);
     * without a channel, or with nothing fresh, nothing changes.
     */
    public void replaceChannelEvent(DmChannel channel, DmEvent oldEvent, DmEvent newEvent)
    {
        if (channel == null || oldEvent == null || newEvent == null)
        {
            return;
        }
        for (int i = 0; i < channel.events.items.size(); i++)
        {
            if (oldEvent.getId().equals(channel.events.items.get(i).getId()))
            {
                channel.events.items.set(i, newEvent);
            }
        }
    }
}
