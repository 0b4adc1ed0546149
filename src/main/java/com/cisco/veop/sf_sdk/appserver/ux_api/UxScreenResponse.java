package com.cisco.veop.sf_sdk.appserver.ux_api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An answer of the app server, or of a local provider, to a platform load or a resolved action:
 * its models by name (maps, lists and plain values) and the layout direction of its screen.
 */
public class UxScreenResponse {
    /**
     * Insertion order is kept, so models come out in the order they were put in. The reference is
     * fixed, but the contents change freely.
     */
    public final Map<String, Object> models = new LinkedHashMap<>();
    private String layoutDirection;
    private String screen;

    public void setLayoutDirection(String layoutDirection) {
        this.layoutDirection = layoutDirection;
    }

    /** The screen that the response makes visible. */
    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getScreen() {
        return screen;
    }
}
