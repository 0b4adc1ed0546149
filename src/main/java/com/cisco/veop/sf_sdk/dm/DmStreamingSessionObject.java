/*
 * Carries one playback session as public fields with setters: the playback address and DRM data,
 * the keep-alive period and URL, playback times, and the parental rating state.
 * addParentalRatingThreshold appends thresholds in call order, while the current* fields hold the
 * threshold state set from outside. The class is both Serializable and the player engine's
 * PlaybackSession.
 */
package com.cisco.veop.sf_sdk.dm;

import media.player.engine.api.playback.PlaybackSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data Model Type: a streaming session the server opened for playback: the stream address, its
 * DRM data, keep-alive and the parental rating thresholds that apply while it plays.
 */
public class DmStreamingSessionObject implements Serializable, PlaybackSession {

    /**
     * Fixed at 1, so serialized copies stay readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Strings start empty, not null, until a setter runs; the setters store whatever they get,
     * including null.
     */
    public String sessionId = "";
    public String sessionContentType = "";
    public String sessionPlaybackUrl = "";
    public String sessionDrmType = "";
    public String sessionDrmBlob = "";
    public String sessionBlob = "";
    public String playbackStartTime = "";
    public String playbackEndTime = "";
    public long sessionKeepAlivePeriod = 0;
    public String sessionKeepAliveUrl = "";
    public long sessionPlaybackTime = 0;
    public long sessionPlaybackMarkerTime = 0;
    /**
     * Value and index start at -1, which no list position can have, until their setters run; the
     * timeout starts at 0.
     */
    public int currentParentalRatingThresholdValue = -1;
    public long currentParentalRatingThresholdTimeout = 0;
    public int currentParentalRatingThresholdIndex = -1;
    public boolean isPincodeGraceTime = false;
    public boolean isWatershed = false;
    public boolean showLastFrame = false;
    /** The parental rating thresholds in the order the server sent them. */
    public final List<ParentalRatingThreshold> parentalRatingThresholds = new ArrayList<ParentalRatingThreshold>();

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionContentType() {
        return sessionContentType;
    }

    public void setSessionContentType(String sessionContentType) {
        this.sessionContentType = sessionContentType;
    }

    public String getSessionPlaybackUrl() {
        return sessionPlaybackUrl;
    }

    public void setSessionPlaybackUrl(String sessionPlaybackUrl) {
        this.sessionPlaybackUrl = sessionPlaybackUrl;
    }

    public String getSessionDrmType() {
        return sessionDrmType;
    }

    public void setSessionDrmType(String sessionDrmType) {
        this.sessionDrmType = sessionDrmType;
    }

    public String getSessionDrmBlob() {
        return sessionDrmBlob;
    }

    public void setSessionDrmBlob(String sessionDrmBlob) {
        this.sessionDrmBlob = sessionDrmBlob;
    }

    public void setSessionBlob(String sessionBlob) {
        this.sessionBlob = sessionBlob;
    }

    public void setPlaybackStartTime(String playbackStartTime) {
        this.playbackStartTime = playbackStartTime;
    }

    public void setPlaybackEndTime(String playbackEndTime) {
        this.playbackEndTime = playbackEndTime;
    }

    public void setSessionKeepAlivePeriod(long sessionKeepAlivePeriod) {
        this.sessionKeepAlivePeriod = sessionKeepAlivePeriod;
    }

    public void setSessionKeepAliveUrl(String sessionKeepAliveUrl) {
        this.sessionKeepAliveUrl = sessionKeepAliveUrl;
    }

    public void setSessionPlaybackTime(long sessionPlaybackTime) {
        this.sessionPlaybackTime = sessionPlaybackTime;
    }

    public void setSessionPlaybackMarkerTime(long sessionPlaybackMarkerTime) {
        this.sessionPlaybackMarkerTime = sessionPlaybackMarkerTime;
    }

    public void setCurrentParentalRatingThresholdValue(int currentParentalRatingThresholdValue) {
        this.currentParentalRatingThresholdValue = currentParentalRatingThresholdValue;
    }

    public void setCurrentParentalRatingThresholdTimeout(long currentParentalRatingThresholdTimeout) {
        this.currentParentalRatingThresholdTimeout = currentParentalRatingThresholdTimeout;
    }

    public void setCurrentParentalRatingThresholdIndex(int currentParentalRatingThresholdIndex) {
        this.currentParentalRatingThresholdIndex = currentParentalRatingThresholdIndex;
    }

    /**
     * Takes a boxed Boolean: Boolean.TRUE.equals turns both null and false into false, so a
     * missing value never throws on unboxing.
     */
    public void setIsPincodeGraceTime(Boolean isPincodeGraceTime) {
        this.isPincodeGraceTime = Boolean.TRUE.equals(isPincodeGraceTime);
    }

    public void setIsWatershed(boolean isWatershed) {
        this.isWatershed = isWatershed;
    }

    /**
     * Same null-to-false mapping as setIsPincodeGraceTime, unlike setIsWatershed, which takes a
     * primitive.
     */
    public void setShowLastFrame(Boolean showLastFrame) {
        this.showLastFrame = Boolean.TRUE.equals(showLastFrame);
    }

    /**
     * Appends and never replaces, so equal values given twice are stored twice; calls with (12,
     * 30, a) then (16, 0, b) put those thresholds at index 0 and 1.
     */
    public void addParentalRatingThreshold(int value, int timeout, String action) {
        parentalRatingThresholds.add(new ParentalRatingThreshold(value, timeout, action));
    }

    @Override
    public String toString() {
        // Gives only the threshold count, and leaves out the DRM blob and the session blob.
        return "DmStreamingSessionObject: sessionId: " + sessionId + ", contentType: " + sessionContentType
                + ", playbackUrl: " + sessionPlaybackUrl + ", drmType: " + sessionDrmType + ", keepAlivePeriod: "
                + sessionKeepAlivePeriod + ", thresholds: " + parentalRatingThresholds.size();
    }

    /** A parental rating threshold: from its value on, the action applies after the timeout. */
    public static class ParentalRatingThreshold implements Serializable {

        /**
         * The nested class must be Serializable, because serializing the outer object writes every
         * element of parentalRatingThresholds.
         */
        private static final long serialVersionUID = 1L;

        /**
         * All three fields are final and set once in the constructor, so a stored threshold cannot
         * change.
         */
        public final int value;
        public final int timeout;
        public final String action;

        public ParentalRatingThreshold(int value, int timeout, String action) {
            this.value = value;
            this.timeout = timeout;
            this.action = action;
        }
    }
}
