/*
 * Carries the fields of one log entry: chained setters fill it, sinks read tag, level, message and
 * exception through the getters, and toString renders timestamp, level, tag, class name and
 * message on one line. reset() returns every field to its starting value, so the same instance can
 * carry a later entry.
 */
package com.cisco.veop.sf_sdk.utils;

/**
 * One log entry as the {@link Logger} hands it to its sinks. Instances come from the Logger's
 * pool ({@link Logger#newEvent}) and go back to it with {@link #recycle()}; the setters return the
 * event so they can be chained.
 */
public class LogEvent {

    private int type;
    private String tag;
    private String className;
    private String message;
    /**
     * An event whose level was never set reports VERBOSE, and reset() restores the same default.
     */
    private Logger.Level level = Logger.Level.VERBOSE;
    private String timestamp;
    private String deviceType;
    private String productType;
    private String osType;
    private String osVersion;
    private String promptPayload;
    private String promptLevel;
    private Exception exception;

    public LogEvent setType(int type) {
        this.type = type;
        return this;
    }

    public LogEvent setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public LogEvent setClassName(String className) {
        this.className = className;
        return this;
    }

    public LogEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    public LogEvent setLevel(Logger.Level level) {
        this.level = level;
        return this;
    }

    public LogEvent setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public LogEvent setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public LogEvent setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    public LogEvent setOsType(String osType) {
        this.osType = osType;
        return this;
    }

    public LogEvent setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    /**
     * Sets the prompt payload and the prompt level together; the prompt level is a plain string,
     * separate from the log level.
     */
    public LogEvent setPromptInfo(String payload, String level) {
        this.promptPayload = payload;
        this.promptLevel = level;
        return this;
    }

    public LogEvent setException(Exception exception) {
        this.exception = exception;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public Logger.Level getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public Exception getException() {
        return exception;
    }

    /** Gives the event back to the Logger's pool; it must not be used afterwards. */
    public void recycle() {
        Logger.recycle(this);
    }

    /**
     * Clears each field to the value a new instance has, so a reused event keeps nothing of its
     * last entry; any field added to the class must be cleared here as well.
     */
    public void reset() {
        type = 0;
        tag = null;
        className = null;
        message = null;
        level = Logger.Level.VERBOSE;
        timestamp = null;
        deviceType = null;
        productType = null;
        osType = null;
        osVersion = null;
        promptPayload = null;
        promptLevel = null;
        exception = null;
    }

    @Override
    public String toString() {
        // Unset fields appear as the text "null": with only the message "ok" set, the timestamp,
        // tag and class name each print as "null" around it.
        return timestamp + " " + level + "/" + tag + " [" + className + "] " + message;
    }
}
