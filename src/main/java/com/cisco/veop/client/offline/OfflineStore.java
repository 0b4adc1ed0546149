/*
 * Contract for the backing storage that OfflineManager forwards to. It covers URL and key
 * resolution, local path lookups, device details, and fetching a URI into a destination with
 * progress reported through a Callback.
 */
package com.cisco.veop.client.offline;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface OfflineStore {
    /**
     * Progress hooks for a fetch: a start message, a typed result on success, an error message,
     * and notices for cancel and dismiss. fetchUri uses these hooks with String results.
     */
    interface Callback<T> {
        void onStart(String dialogMessage);

        void onSuccess(T result);

        void onError(String errorMessage);

        void onCancel();

        void onDismiss();
    }

    String resolveUrl(String url);

    String getBasePath() throws IOException;

    String getManifestPath() throws IOException;

    String getLocale();

    String getStoragePath() throws IOException;

    String getDownloadPath() throws IOException;

    String getTempPath() throws IOException;

    String getCachePath() throws IOException;

    String getUserAgent();

    String getDeviceId();

    String getContentUrl(@NonNull ContentInfo aContentInfo) throws IOException;

    String getLicensePath() throws IOException;

    String getMediaUrl(@NonNull ContentInfo aContentInfo) throws IOException;

    String resolveKey(String key) throws IOException;

    boolean fetchUri(Uri uri, String destination, Callback<String> callback);

    void setBaseUrl(String aBasePath);
}
