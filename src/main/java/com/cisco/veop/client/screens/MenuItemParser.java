package com.cisco.veop.client.screens;

/**
 * The selection of the home screen's menu: the index of the menu item that the hub opens on.
 */
public final class MenuItemParser
{
    /**
     * Static and mutable, so there is one value for the whole process, shared by every reader.
     */
    public static int currentIndex = 0;

    private MenuItemParser()
    {
    }
}
