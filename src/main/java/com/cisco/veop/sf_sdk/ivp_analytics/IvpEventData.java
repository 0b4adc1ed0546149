package com.cisco.veop.sf_sdk.ivp_analytics;

/** What an analytics report says of the playing event: content type and audio and subtitle language. */
public class IvpEventData {
    /**
     * All fields stay null until set. There are no empty-string defaults.
     */
    private String contentType;
    private String audioLanguage;
    private String subtitleLanguage;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getAudioLanguage() {
        return audioLanguage;
    }

    public void setAudioLanguage(String audioLanguage) {
        this.audioLanguage = audioLanguage;
    }

    public String getSubtitleLanguage() {
        return subtitleLanguage;
    }

    public void setSubtitleLanguage(String subtitleLanguage) {
        this.subtitleLanguage = subtitleLanguage;
    }
}
