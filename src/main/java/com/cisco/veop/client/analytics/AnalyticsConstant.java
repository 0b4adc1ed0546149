package com.cisco.veop.client.analytics;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import app.listeners.AppContext;

/** Names and values of the analytics reports, and the device they come from. */
public class AnalyticsConstant {
    private static AnalyticsConstant instance;

    public static synchronized AnalyticsConstant getInstance() {
        if (instance == null) {
            instance = new AnalyticsConstant();
        }
        return instance;
    }

    public enum AnalyticsEvent {
        PLAYBACK_START, PLAYBACK_STOP, WATCHLIST_ADD, WATCHLIST_REMOVE, UI_USER_ACTION, UI_HUB_SCREEN_SWIMLANE,
        APP_VIEWED_PROGRAM_DETAILES
    }

    /** What the user did, as a UI_USER_ACTION report names it. */
    public enum UserAction {
        SEE_ALL
    }

    public enum ContentType {
        /**
         * Reports carry value, not name(): VODDOWNLOAD's value is "VOD_DOWNLOAD".
         */
        LIVE("LIVE"), VOD("VOD"), VODDOWNLOAD("VOD_DOWNLOAD"), CDVR("CDVR");

        public final String value;

        ContentType(String value) {
            this.value = value;
        }
    }

    public enum DrmType {
        WVDRM("WVDRM"), PELNOVEL("PELNOVEL");

        public final String value;

        DrmType(String value) {
            this.value = value;
        }
    }

    /** The device and user the reports come from, read from the application context. */
    public class DeviceInfo {
        private Context context() {
            return AppContext.getContext();
        }

        /** "TABLET" for a screen at least 600dp wide on its short side, else "PHONE". */
        public String getDeviceType() {
            // Uses the same 600 dp threshold as GridSizes.isPhoneLayout, so "PHONE" matches the
            // phone layout.
            return context().getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "TABLET" : "PHONE";
        }

        /** The signed-in user, as the sign-in stored it; null before sign-in. */
        public String getUserId() {
            return PreferenceManager.getDefaultSharedPreferences(context()).getString("PREFERENCE_USER_ID", null);
        }

        public String getAppName() {
            return String.valueOf(context().getApplicationInfo().loadLabel(context().getPackageManager()));
        }

        public String getAppVersion() {
            try {
                return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
            } catch (Exception e) {
                // null when the package info cannot be read.
                return null;
            }
        }

        public String getOsVersion() {
            return Build.VERSION.RELEASE;
        }

        public String getDeviceId() {
            // The platform's ANDROID_ID. MainActivity stores it and sends it with the app server's
            // requests.
            return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }
}
