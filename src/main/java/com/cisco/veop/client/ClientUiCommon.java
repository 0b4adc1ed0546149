package com.cisco.veop.client;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * The client's shared UI settings and kinds.
 */
public class ClientUiCommon {
    /** Whether a mark (such as the play icon) shows, hides, or follows its default rule. */
    public enum Visibility {
        VISIBLE,
        INVISIBLE,
        DEFAULT
    }

    /** How a tile draws its image. */
    public enum PosterStyle {
        regular,
        poster,
        inverted
    }

    /** The kinds of swimlane whose tiles bind differently. */
    public enum SwimlaneType {
        EVENTS,
        CHANNELS_SWIMLANE,
        TV_CHANNELS
    }

    /** What selecting a tile does. */
    public enum PlayMode {
        PLAY
    }

    public enum FontStyle {
        ICONS
    }

    /** The tile's icon size, in pixels. */
    public static int ICON_SIZE = 48;
    public static int TEXT_STYLE_DEFAULT = Typeface.NORMAL;
    public static int TEXT_COLOR_DARK = Color.rgb(0x20, 0x20, 0x20);
    public static int dividerColor = Color.rgb(0x50, 0x50, 0x50);
    public static boolean SHOW_CHANNEL_NUMBER_IN_TITLE = false;
    /** The image kinds a channel tile takes: the poster after the event image, the logo first. */
    public static String text7 = "poster";
    public static String text8 = "logo";

    public static Typeface getTypeface(FontStyle style) {
        return style == FontStyle.ICONS ? Typeface.MONOSPACE : Typeface.DEFAULT;
    }
}
