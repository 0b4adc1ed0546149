package com.cisco.veop.client.kiott.utils;

/** The view a content view model serves: the hub's view. */
public interface ContentView {
}
