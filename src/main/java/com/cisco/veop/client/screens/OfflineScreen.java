/*
 * Builds the screen shown without a network: a content view whose only child is a text message,
 * centred and filling the whole view.
 */
package com.cisco.veop.client.screens;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cisco.veop.client.widgets.ClientContentView;
import com.mobily.tv.R;

import app.navigation.ContentScreen;

import java.util.List;

/**
 * Shown instead of the home screen when the program starts without a network.
 */
public class OfflineScreen extends ContentScreen
{
    public OfflineScreen(List<Object> args)
    {
    }

    @Override
    protected View createContentView(Context context)
    {
        ClientContentView view = new ClientContentView(context, null);
        TextView message = new TextView(context);
        message.setText(R.string.offline_message);
        message.setGravity(Gravity.CENTER);
        // MATCH_PARENT in both directions, together with CENTER gravity, puts the message in the
        // middle of the whole screen rather than in its top-left corner.
        view.addView(message, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
