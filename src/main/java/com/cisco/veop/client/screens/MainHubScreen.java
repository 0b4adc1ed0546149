package com.cisco.veop.client.screens;

import android.content.Context;
import android.view.View;

import app.navigation.ContentScreen;
import app.navigation.NavigationBase;

import java.util.List;

/**
 * The home screen: the hub, whose content view is MainHubContentView with the hub's menu.
 */
public class MainHubScreen extends ContentScreen
{
    public MainHubScreen(List<Object> args)
    {
    }

    @Override
    protected View createContentView(Context context)
    {
        // The state info serves as the navigation delegate; the view pushes the menu's screens
        // onto its stack.
        return new MainHubContentView(context, NavigationBase.getInstance().getStateInfo());
    }
}
