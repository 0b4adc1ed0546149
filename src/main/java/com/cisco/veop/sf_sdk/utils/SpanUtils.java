package com.cisco.veop.sf_sdk.utils;

import android.graphics.Typeface;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.MetricAffectingSpan;

import java.util.List;

/**
 * Text helpers: joining, server text formatting, safe file names, and a span setting font, size
 * and colour at once.
 */
public final class SpanUtils {

    private SpanUtils() {
    }

    public static String join(String delimiter, List<String> parts) {
        // An empty list gives an empty string; the delimiter goes only between parts.
        return TextUtils.join(delimiter, parts);
    }

    /** Server text as shown: HTML entities and markup resolved to plain text. */
    public static String formatText(String text) {
        // Legacy mode separates block elements with blank lines. Any styling is lost in toString.
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /** The name with every character other than letters, digits, '.', '-' and '_' made '_'. */
    public static String toSafeName(String name) {
        // Non-ASCII letters are replaced too: "été 1/2.txt" gives "_t__1_2.txt".
        return name == null ? "" : name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** A span that sets the typeface, the text size (px) and the colour of the text it covers. */
    public static class FontColorSpan extends MetricAffectingSpan {

        private final Typeface typeface;
        private final int textSize;
        private final int color;

        public FontColorSpan(Typeface typeface, int textSize, int color) {
            this.typeface = typeface;
            this.textSize = textSize;
            this.color = color;
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            // A null typeface, or a size of 0 or less, keeps what the paint already has.
            if (typeface != null) {
                paint.setTypeface(typeface);
            }
            if (textSize > 0) {
                paint.setTextSize(textSize);
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Colour does not change measurement, so it is set only when drawing, after the same
            // metrics.
            updateMeasureState(paint);
            paint.setColor(color);
        }
    }
}
