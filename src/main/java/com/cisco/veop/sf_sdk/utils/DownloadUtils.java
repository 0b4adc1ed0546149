package com.cisco.veop.sf_sdk.utils;

import com.cisco.veop.sf_sdk.dm.DmEvent;

import java.util.HashSet;
import java.util.Set;

/**
 * Downloads of events for offline viewing.
 */
public final class DownloadUtils {
    private DownloadUtils() {
    }

    /** Knows which events are downloaded, by event id. */
    public static final class DownloadManager {
        private static final DownloadManager instance = new DownloadManager();

        private final Set<String> downloaded = new HashSet<String>();

        public static DownloadManager getInstance() {
            return instance;
        }

        public synchronized boolean isDownloaded(DmEvent event) {
            // Read under the instance's lock, since a HashSet is not thread-safe. A null event is
            // false.
            return event != null && downloaded.contains(event.id);
        }
    }
}
