package com.cisco.veop.sf_sdk.utils;

import android.content.Context;
import android.view.accessibility.CaptioningManager;

import com.google.android.exoplayer2.util.Util;

import app.listeners.AppContext;

/**
 * Whether subtitles are shown and in which language; the player applies them when it starts a
 * session. They start from the system's captioning setting.
 */
public class CaptionSettings {
    private static CaptionSettings instance;
    /**
     * Read once, when the singleton is built. Later changes to the system setting do not reach
     * this field.
     */
    private boolean enabled = isDefaultEnabled();
    private String language;

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized CaptionSettings getInstance() {
        if (instance == null) {
            instance = new CaptionSettings();
        }
        return instance;
    }

    /** The system's captioning setting. */
    public boolean isDefaultEnabled() {
        // AppContext must hold a context by the time the first getInstance runs.
        CaptioningManager manager = (CaptioningManager) AppContext.getContext().getSystemService(Context.CAPTIONING_SERVICE);
        return manager != null && manager.isEnabled();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /** A stored language ("eng", "en-US", "ar") as the player's language code ("en", "en-us", "ar"). */
    public static String toLanguageCode(String language) {
        // A null language passes through as null.
        return language == null ? null : Util.normalizeLanguageCode(language);
    }
}
