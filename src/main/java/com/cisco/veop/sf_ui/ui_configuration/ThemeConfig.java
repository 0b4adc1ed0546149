/*
 * Holds a preferred version string and a map of theme entries keyed by string. Each entry carries
 * a voice-search switch and two page strings, and every setter only stores its value.
 */
package com.cisco.veop.sf_ui.ui_configuration;

/** The themes that the configuration offers. */
public class ThemeConfig {
    public String preferredVersion;
    public java.util.Map<String, ThemeEntry> themeEntries;

    public void setPreferredVersion(String value) { this.preferredVersion = value; }

    /**
     * Keeps the given map itself, not a copy, so later changes to that map show here.
     */
    public void setThemeEntries(java.util.Map<String, ThemeEntry> value) { this.themeEntries = value; }

    /** One theme. */
    public static class ThemeEntry {
        /**
         * Boxed, so it stays null until set instead of defaulting to false.
         */
        public Boolean enableVoiceSearch;
        public String resultsPageIA;
        public String landingPageIA;

        public void setEnableVoiceSearch(Boolean value) { this.enableVoiceSearch = value; }

        public void setResultsPageIA(String value) { this.resultsPageIA = value; }

        public void setLandingPageIA(String value) { this.landingPageIA = value; }
    }
}
