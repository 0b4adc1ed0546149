package com.cisco.veop.client.screendata;

/**
 * Loads the data of the content screens. Written here only with the live-restart switch that the
 * content stack reads on its return from a long idle time.
 */
public class ScreenDataLoader
{
    private static boolean liveRestartEnabled;

    public static boolean isLiveRestartEnabled()
    {
        return liveRestartEnabled;
    }
}
