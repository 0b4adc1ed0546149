package com.cisco.veop.client;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.cisco.veop.sf_ui.utils.AppSettingsManager;

import java.util.concurrent.atomic.AtomicReference;

import app.listeners.PreferenceStore;

/** The client's shared UI settings and types. */
public class ClientUiCommon {
    /** How an event is bought: a rental or purchase (TVOD), a box set (BUNDLE), a package (SVOD). */
    public enum OfferType {
        TVOD,
        BUNDLE,
        SVOD
    }

    public enum FontStyle {
        REGULAR
    }

    /** A colour theme of a part of the screen. */
    public static class Theme {
        private final int color;

        public Theme(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    /** The header's text colour. */
    public static Theme headerTheme = new Theme(Color.WHITE);
    /** The app's background, once the configuration gave one. */
    public static final AtomicReference<Drawable> backgroundHolder = new AtomicReference<>();
    /** Whether the logo sits at the start instead of the middle. */
    public static boolean startAlignedLogo = false;
    /** The audio language the player prefers (a language code), from the stored setting. */
    public static String preferredAudioLanguage = null;

    /** The waiting room's layout, in pixels. */
    public static int waitingRoomLogoTopMargin = 96;
    public static int waitingRoomLogoLeftMargin = 48;
    public static int waitingRoomTitleTopMargin = 240;
    public static int waitingRoomLeftMargin = 48;
    public static int waitingRoomRightMargin = 48;
    public static int waitingRoomErrorTopMargin = 24;
    public static int waitingRoomTimerTopMargin = 12;
    public static int waitingRoomTitleTextSize = 36;
    public static int waitingRoomErrorTextSize = 24;
    public static int waitingRoomTimerTextSize = 24;

    public static boolean useStartAlignedLogo() {
        return startAlignedLogo;
    }

    public static Typeface getTypeface(FontStyle style) {
        return Typeface.DEFAULT;
    }

    /** Takes the stored audio language as the one the player prefers. */
    public static void loadAudioLanguage(Context context) {
        preferredAudioLanguage = PreferenceStore.getInstance().getSetting(AppSettingsManager.SettingKey.AUDIOLANGUAGE);
    }
}
