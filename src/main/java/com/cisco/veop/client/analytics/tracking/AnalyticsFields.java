/*
 * Mutable holder of string analytics attributes: user, session, device, platform, app version,
 * network, media, region and language, plus link names for hub and purchase pages. Every field
 * starts as null and changes only through its setter. The setters store the given reference
 * without checks, so null or empty values are kept exactly as passed.
 */
package com.cisco.veop.client.analytics.tracking;

/**
 * Holds no shared state and does no synchronisation, so an instance written on one thread and read
 * on another needs outside coordination.
 */
public class AnalyticsFields {
    /**
     * The timestamp is kept as a plain string, and this class neither parses nor validates any
     * date format.
     */
    private String timestamp;
    private String userId;
    private String sessionId;
    private String deviceId;
    private String platform;
    private String appVersion;
    private String network;
    private String mediaId;
    private String region;
    private String language;
    // Link names of the hub and purchase pages, set by the UI configuration parser.
    private String hubHome;
    private String hubGuide;
    private String hubLiveTv;
    private String hubOnDemandPlus;
    private String hubMovies;
    private String subscribeLinear;
    private String subscribeVod;
    private String rentMovie;
    private String bookDownload;
    private String signInGuestMode;

    /**
     * Each getter returns the stored value directly, or null if the matching setter was never
     * called.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getNetwork() {
        return network;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getRegion() {
        return region;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Each setter overwrites any earlier value, so calling one twice keeps only the last string.
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Each link setter from here through setSignInGuestMode replaces the stored name for one page
     * and does no format check on the string.
     */
    public void setHubHome(String hubHome) {
        this.hubHome = hubHome;
    }

    public void setHubGuide(String hubGuide) {
        this.hubGuide = hubGuide;
    }

    public void setHubLiveTv(String hubLiveTv) {
        this.hubLiveTv = hubLiveTv;
    }

    public void setHubOnDemandPlus(String hubOnDemandPlus) {
        this.hubOnDemandPlus = hubOnDemandPlus;
    }

    public void setHubMovies(String hubMovies) {
        this.hubMovies = hubMovies;
    }

    public void setSubscribeLinear(String subscribeLinear) {
        this.subscribeLinear = subscribeLinear;
    }

    public void setSubscribeVod(String subscribeVod) {
        this.subscribeVod = subscribeVod;
    }

    public void setRentMovie(String rentMovie) {
        this.rentMovie = rentMovie;
    }

    public void setBookDownload(String bookDownload) {
        this.bookDownload = bookDownload;
    }

    public void setSignInGuestMode(String signInGuestMode) {
        this.signInGuestMode = signInGuestMode;
    }
}
