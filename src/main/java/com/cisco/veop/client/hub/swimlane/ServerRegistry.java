package com.cisco.veop.client.hub.swimlane;

import androidx.lifecycle.ViewModel;

import com.cisco.veop.client.kiott.utils.ContentView;

/** The view model ContentViewModelFactory makes for the server registry of a content view. */
public class ServerRegistry extends ViewModel {
    /**
     * Set once when made and never replaced.
     */
    public final ContentView contentView;

    public ServerRegistry(ContentView contentView) { this.contentView = contentView; }
}
