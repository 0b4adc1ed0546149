package com.cisco.veop.client.screens;

/** The app's navigation terms: the sections a content screen belongs to. */
public final class NavigationDefs {
    private NavigationDefs() {
    }

    /** The section of a store or library screen. */
    public enum Section {
        /**
         * selectFilter asks for library content only for LIBRARY; every other section asks for
         * store content.
         */
        STORE,
        LIBRARY
    }
}
