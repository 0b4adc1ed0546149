package com.cisco.veop.sf_sdk.utils;

/** Downloads of content for offline viewing; the states of a download. */
public class DownloadManager {
    public enum DownloadState {
        QUEUED, DOWNLOADING, PAUSED, DOWNLOADED, FAILED
    }
}
