package com.cisco.veop.client.kiott.utils;

/** The view a content view model serves: the hub's view (issue 11, minimal). */
public interface ContentView {
}
