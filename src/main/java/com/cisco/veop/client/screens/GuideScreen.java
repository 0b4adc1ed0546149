package com.cisco.veop.client.screens;

import android.content.Context;
import android.view.View;

import com.cisco.veop.client.widgets.guide.composites.horizontal.GuideContentView;

import java.util.List;

import app.navigation.ContentScreen;

/** The guide screen (the hub menu's KGuide target): the horizontal guide of the channels and their events. */
public class GuideScreen extends ContentScreen {

    /**
     * The arguments are ignored; the guide needs none.
     */
    public GuideScreen(List<Object> args) {
    }

    @Override
    protected View createContentView(Context context) {
        // A new guide view each time the content view is created.
        return new GuideContentView(context);
    }
}
