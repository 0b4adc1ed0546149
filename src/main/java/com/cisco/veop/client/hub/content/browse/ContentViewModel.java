package com.cisco.veop.client.hub.content.browse;

import androidx.lifecycle.ViewModel;

import com.cisco.veop.client.kiott.utils.ContentView;

/** The view model of a browsed content view (made by ContentViewModelFactory). */
public class ContentViewModel extends ViewModel {
    /**
     * Set once at construction and never replaced.
     */
    public final ContentView contentView;

    public ContentViewModel(ContentView contentView) { this.contentView = contentView; }
}
