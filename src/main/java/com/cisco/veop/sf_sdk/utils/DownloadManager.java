package com.cisco.veop.sf_sdk.utils;

import com.cisco.veop.sf_sdk.dm.DmEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The downloads of content for offline viewing: the state of each event's download, by event id.
 */
public final class DownloadManager {

    public enum DownloadState {
        QUEUED, DOWNLOADING, PAUSED, DOWNLOADED, FAILED
    }

    private static final DownloadManager instance = new DownloadManager();

    /**
     * Concurrent, so states can be read from any thread without locking.
     */
    private final Map<String, DownloadState> states = new ConcurrentHashMap<String, DownloadState>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return instance;
    }

    /** Whether the event's content has been downloaded completely. */
    public boolean isDownloaded(DmEvent event) {
        // The id is checked first because a ConcurrentHashMap lookup rejects a null key. No entry
        // and any other state both give false.
        return event != null && event.getId() != null && states.get(event.getId()) == DownloadState.DOWNLOADED;
    }
}
