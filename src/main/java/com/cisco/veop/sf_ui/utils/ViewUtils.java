package com.cisco.veop.sf_ui.utils;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/** View helpers. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Whether the current language is written right to left. */
    public static boolean isRtl() {
        // This follows the default locale, not the layout direction set on any view.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** The text that the icon font draws as the service's icon: its name as given (the menu sizes its spans by it). */
    public static String toIconText(String serviceName) {
        // The name is returned unchanged, and null gives null.
        return serviceName;
    }
}
