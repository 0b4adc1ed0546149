package com.cisco.veop.client.screens;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cisco.veop.client.widgets.ClientContentView;
import com.cisco.veop.client.widgets.NavigationBar;

import app.navigation.ContentScreen;

import java.util.List;

/**
 * The home screen of a kids profile; its argument is the profile's menu item.
 */
public class KidsScreen extends ContentScreen
{
    private final NavigationBar.CrumbtrailText profile;

    public KidsScreen(List<Object> args)
    {
        profile = args.size() > 0 ? (NavigationBar.CrumbtrailText) args.get(0) : null;
    }

    @Override
    protected View createContentView(Context context)
    {
        ClientContentView view = new ClientContentView(context, null);
        TextView title = new TextView(context);
        title.setText(profile == null ? null : profile.toString());
        view.addView(title);
        return view;
    }
}
