package com.cisco.veop.sf_sdk.utils;

/**
 * The user's closed-caption settings: whether captions are shown and in which language.
 */
public final class CaptionSettings {

    private static final CaptionSettings instance = new CaptionSettings();

    private volatile boolean enabled = isDefaultEnabled();
    private volatile String language;

    private CaptionSettings() {
    }

    public static CaptionSettings getInstance() {
        return instance;
    }

    /** The ISO 639-2 (alpha-3) code of a stored caption language (alpha-2 or alpha-3); null stays null. */
    public static String toLanguageCode(String language) {
        return IsoCodeLanguageUtil.toAlpha3(language);
    }

    /** Captions are off until the user turns them on. */
    public boolean isDefaultEnabled() {
        return false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
