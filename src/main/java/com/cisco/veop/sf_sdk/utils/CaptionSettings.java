package com.cisco.veop.sf_sdk.utils;

import android.content.Context;
import android.view.accessibility.CaptioningManager;

import java.util.Locale;

import app.listeners.AppContext;

/**
 * Whether subtitles are shown and in which language. They start from the system's captioning
 * setting.
 */
public class CaptionSettings {
    private static CaptionSettings instance;
    private boolean enabled = isDefaultEnabled();
    private String language;

    public static synchronized CaptionSettings getInstance() {
        if (instance == null) {
            instance = new CaptionSettings();
        }
        return instance;
    }

    /** The system's captioning setting. */
    public boolean isDefaultEnabled() {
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

    /** A stored language ("eng", "en-US", "ar") as a two-letter code where there is one ("en", "en-us", "ar"). */
    public static String toLanguageCode(String language) {
        if (language == null) {
            return null;
        }
        String[] parts = language.replace('_', '-').toLowerCase(Locale.ROOT).split("-", 2);
        String code = parts[0].length() == 3 && LocaleManager.getDisplayCode(parts[0]).length() == 2
                ? LocaleManager.getDisplayCode(parts[0]).toLowerCase(Locale.ROOT) : parts[0];
        return parts.length > 1 ? code + "-" + parts[1] : code;
    }
}
