package com.cisco.veop.client;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import com.cisco.veop.client.screens.ScreenBase;
import com.cisco.veop.client.widgets.NavigationBar;
import com.cisco.veop.sf_ui.utils.AppSettingsManager;
import android.view.View;
import com.cisco.veop.sf_sdk.utils.DisplayInfo;
import com.cisco.veop.sf_ui.ui_configuration.AspectConfig;
import com.cisco.veop.sf_ui.ui_configuration.BackgroundColor;
import com.cisco.veop.sf_ui.ui_configuration.ButtonColorScheme;
import com.cisco.veop.sf_ui.ui_configuration.ColorScheme;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import app.hub.client.ui.player.StreamingPlayer;
import app.listeners.PreferenceStore;
import e.a.a.b.events.PlayerManager;

/** UI values shared by the client; the UI configuration parser fills them. */
public class ClientUiCommon {
    public static java.util.List<NavigationBar.CrumbtrailText> menuItems = new java.util.ArrayList<>();
    public static Class<?> homeScreenClass;
    public static final String DEFAULT_LINK_KEY = "DEFAULT_LINK";
    public static java.util.Map<String, String> languageCodeNames = new java.util.HashMap<>();
    public static boolean tablet;
    public static java.util.Map<String, String> uiLanguageMapping = new java.util.HashMap<>();
    public static boolean configLoaded;
    public static java.util.List<String> supportedAudioLanguages = new java.util.ArrayList<>();
    public static boolean configLocked;
    /** The text size of channel names, in pixels. */
    public static int channelTextSize = scaleIntDimension(18);

    /** The kinds of purchase offer. */
    public enum OfferType {
        TVOD,
        BUNDLE,
        SVOD
    }

    /** The display's full width, in pixels. */
    public static int getTotalWidth() {
        // The system metrics give the width of the current orientation, so this value changes on
        // rotation.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Sizes of the notification banner: its height, its text size and its side margin. */
    public static int notificationHeight = scaleIntDimension(60);
    public static int notificationTextSize = scaleIntDimension(20);
    public static int sideMargin2 = scaleIntDimension(24);
    /** The longer side of the display: the height of content views in any orientation. */
    public static int longerScreenSide = Math.max(DisplayInfo.getDisplayWidth(), DisplayInfo.getDisplayHeight());
    public static FontStyle fontRobotoMedium = FontStyle.MEDIUM;
    public static FontColors primaryFont = new FontColors(Color.WHITE);
    public static AspectConfig.TextCase notificationTextCase = AspectConfig.TextCase.REGULAR;
    /** The background of icons and banners. */
    public static BackgroundColor iconConfig = new BackgroundColor();
    /** Whether the hub goes back to its first menu item when the program returns after a long idle time. */
    public static boolean autoResetEnabled;

    static {
        // Static initialisers run in textual order, so this block must follow the field it sets.
        // Naming the field before its declaration does not compile.
        iconConfig.setColor(Color.DKGRAY);
    }

    public enum FontStyle {
        REGULAR, MEDIUM, BOLD, ICONS
    }

    /** The colours of a font. */
    public static class FontColors {
        private final int primaryColor;

        public FontColors(int primaryColor) { this.primaryColor = primaryColor; }

        public int getPrimaryColor() { return primaryColor; }
    }

    public static Typeface getTypeface(FontStyle style) {
        // Each MEDIUM call creates a new Typeface. ICONS and REGULAR both get the default face.
        if (style == FontStyle.MEDIUM) return Typeface.create("sans-serif-medium", Typeface.NORMAL);
        if (style == FontStyle.BOLD) return Typeface.DEFAULT_BOLD;
        return Typeface.DEFAULT;
    }

    /** Gives the view the configured background colour. */
    public static void setThemeBackground(View view, BackgroundColor background) {
        // The background must not be null, and its colour is read at the time of the call.
        view.setBackgroundColor(background.getColor());
    }

    public static boolean isAutoResetEnabled() { return autoResetEnabled; }

    // The hub, the drawer header and the search tabs: sizes scaled from the reference
    // screen, colours and fonts.
    public static int headerHeightDefault = scaleIntDimension(64);
    public static float titleTextSize = scaleIntDimension(20);
    public static int buttonSpacing = scaleIntDimension(8);
    public static int titleMarginStart = scaleIntDimension(12);
    public static int logoMarginStart = scaleIntDimension(16);
    public static int logoMarginStartSmall = scaleIntDimension(12);
    public static int logoInset = scaleIntDimension(8);
    public static int logoWidthLimit = scaleIntDimension(200);
    public static FontStyle fallbackTitleStyle = FontStyle.MEDIUM;
    public static BackgroundColor drawerLogoBackgroundGradient = new BackgroundColor();
    public static ColorScheme drawerSettingsHeaderTextColor = new ColorScheme();
    public static BackgroundColor fontInputConfig = new BackgroundColor();
    public static LogoConfig drawerOperatorLogo = new LogoConfig();
    public static int castItemHeight = scaleIntDimension(16);
    public static int chipHeight = scaleIntDimension(8);
    public static int chipWidth = scaleIntDimension(8);
    public static int castSpacing = scaleIntDimension(12);
    public static int ratingSize = scaleIntDimension(6);
    public static float ratingSpacing = scaleIntDimension(14);
    public static float ratingFontScale = scaleIntDimension(14);
    public static int tabTextColor = Color.WHITE;
    public static Integer tabSelectedColor = 0xFF3A7BD5;
    public static int contentTray16By9ChildWidth = scaleIntDimension(160);
    public static int contentTray16By9ChildHeight = scaleIntDimension(90);
    public static int contentTray1By1ChildWidth = scaleIntDimension(100);
    public static int contentTray1By1ChildHeight = scaleIntDimension(100);
    /**
     * These finals are computed once, when the class loads, from the density of that moment.
     */
    public static final int LARGE_TILE_WIDTH = scaleIntDimension(320);
    public static final int LARGE_TILE_HEIGHT = scaleIntDimension(180);
    public static final int HERO_BASE_WIDTH = scaleIntDimension(360);
    /** The screen "See All" opens, and the item layout its builder names. */
    public static Class<?> SEE_ALL_SCREEN_CLASS = com.cisco.veop.client.screens.MainHubScreen2.class;
    public static final String SEE_ALL_ITEM_TYPE = "SEE_ALL";
    /**
     * Starts compact and not wide until something assigns these fields.
     */
    public static boolean compactLayout = true;
    public static boolean wideScreen;

    static {
        // Runs after the three fields above are created. Moving it above their declarations would
        // not compile.
        drawerLogoBackgroundGradient.setColor(0xFF202020);
        drawerSettingsHeaderTextColor.setColor(Color.WHITE);
        fontInputConfig.setColor(0xFF202020);
    }

    public static boolean isCompactLayout() { return compactLayout; }

    public static boolean isWideScreen() { return wideScreen; }

    /** A new map for the parameters of an analytics report. */
    public static java.util.HashMap<String, Object> createMapParamsInstance() { return new java.util.HashMap<>(); }

    /** Where the operator logo sits in the drawer header; not shown unless configured. */
    public static class LogoConfig {
        public boolean visible;
        /**
         * Scaled when each LogoConfig is created. visible stays false until it is set.
         */
        public int maxWidth = scaleIntDimension(160);
        public int topMargin = scaleIntDimension(8);

        public boolean isVisible() { return visible; }

        public int getMaxWidth() { return maxWidth; }

        public int getTopMargin() { return topMargin; }
    }

    /** Scales a size given for the reference (mdpi) screen to pixels of this display. */
    public static int scaleIntDimension(int value) { return Math.round(value * Resources.getSystem().getDisplayMetrics().density); }

    /** Converts a size in dp to pixels of this display. */
    public static int scaleToPixels(int dp) {
        // Gives the same result as scaleIntDimension, dp times density, rounded to nearest. 16 dp
        // at density 2.625 is 42 pixels. 6 dp is 15.75, which rounds to 16.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    /** "16:9" and "2:3" name their aspect ratios; anything else is UNKNOWN. */
    public static String parseResolution(String value) {
        // The match is exact and case-sensitive, so "16:9 " and null give UNKNOWN.
        if ("16:9".equals(value)) return AspectRatio.RESOLUTION_16_9.name();
        if ("2:3".equals(value)) return AspectRatio.RESOLUTION_2_3.name();
        return AspectRatio.UNKNOWN.name();
    }

    /** The channel page named by a section key such as "channelPage", "channelPageLive" or "channelPageCatchup". */
    public static ScreenBase.ScreenType parseChannelPageType(String sectionName) {
        // sectionName must not be null. After upper-casing, only the ending decides:
        // "channelPageLive" gives CHANNEL_PAGE_LIVE, and any key ending in neither LIVE nor
        // CATCHUP is the plain channel page.
        String name = sectionName.toUpperCase(Locale.ROOT);
        if (name.endsWith("LIVE")) return ScreenBase.ScreenType.CHANNEL_PAGE_LIVE;
        if (name.endsWith("CATCHUP")) return ScreenBase.ScreenType.CHANNEL_PAGE_CATCHUP;
        return ScreenBase.ScreenType.CHANNEL_PAGE;
    }

    /** The event type of a swimlane id ("LIVE", "CATCHUP", "FUTURE", any case); null for any other. */
    public static ScreenBase.EventType parseEventsType(String value) {
        // A null value matches nothing and gives null, so callers must handle a null type.
        for (ScreenBase.EventType type : ScreenBase.EventType.values())
            if (type.name().equalsIgnoreCase(value)) return type;
        return null;
    }

    public static boolean isTablet() { return tablet; }

    public static boolean isConfigLoaded() { return configLoaded; }

    public static boolean isConfigLocked() { return configLocked; }

    public enum ContentType {
        VOD_CONTENT, SHOP_CONTENT, TV_CONTENT, DVR_CONTENT, VOD_CATEGORY, SHOP_CATEGORY
    }

    public enum Orientation {
        ORIENTATION_CLASSIFICATION, ORIENTATION_LANDSCAPE, ORIENTATION_PORTRAIT
    }

    public enum Direction {
        NATURAL, REVERSED
    }

    public enum AspectRatio {
        UNKNOWN, RESOLUTION_16_9, RESOLUTION_2_3
    }

    public enum Visibility {
        DEFAULT, VISIBLE, INVISIBLE
    }

    public enum PosterStyle {
        regular, inverted, poster
    }

    public enum ProfileType {
        KIDS, GUEST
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

        /** The theme's text colour (a one-colour theme: its colour). */
        public int getSecondaryColor() {
            // Same value as getColor, since a one-colour theme has no separate text colour.
            return color;
        }
    }

    /** The image type of a channel's logo among its images. */
    public static String channelImageType = "logo";

    /** The kids' rows, in pixels: the image border, the shadow's drop, the shadow blurs. */
    public static int tabMargin = 4;
    /**
     * These are raw pixel counts, unlike the fields passed through scaleIntDimension.
     */
    public static int tabIndicatorHeight = 8;
    public static int shadowBlur = 6;
    public static int shadowBlurLarge = 12;
    /** The kids' channel logo inside its tile, in pixels: width, height, top and left margins. */
    public static int dialogFooterHeight = 120;
    public static int dialogPadding = 68;
    public static int dialogGap = 16;
    public static int dialogRadius = 16;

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
    /**
     * Raw pixel counts too, the same on every display density.
     */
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


    /** Takes the stored audio language as the one the player prefers, and hands it to the player. */
    public static void loadAudioLanguage(Context context) {
        preferredAudioLanguage = PreferenceStore.getInstance().getSetting(AppSettingsManager.SettingKey.AUDIOLANGUAGE);
        // The setting is kept even when no player manager exists yet. A player receives it only
        // when one is present.
        if (PlayerManager.getInstance() != null) {
            ((StreamingPlayer) PlayerManager.getInstance().getPlayer()).setAudioLanguage(preferredAudioLanguage);
        }
    }

    /** The guide and the widgets: a palette of primary, secondary and tertiary colours. */
    public static class ColorTheme {
        private final int primary;
        private final int secondary;
        private final int tertiary;

        public ColorTheme(int primary, int secondary, int tertiary) {
            this.primary = primary;
            this.secondary = secondary;
            this.tertiary = tertiary;
        }

        public int getPrimaryColor() {
            return primary;
        }

        public int getSecondaryColor() {
            return secondary;
        }

        public int getTertiaryColor() {
            return tertiary;
        }
    }

    /** The app's colours and its accent. */
    public static ColorTheme colorTheme = new ColorTheme(0xFF1E1E1E, Color.WHITE, 0xFF9E9E9E);
    public static ColorTheme accentStyle = new ColorTheme(0xFF0078D7, 0xFF005A9E, 0xFF003A66);
    /**
     * Held apart from accentStyle, heroLayout and highlightColor although the values match.
     * Changing one does not change the others.
     */
    public static int ACCENT_COLOR = 0xFF0078D7;
    public static int SEPARATOR_COLOR = 0xFF3C3C3C;
    /** The guide's channel column width in pixels, and the minutes its timeline spans. */
    public static int START_OFFSET = 240;
    /**
     * 24 × 60 = 1440 minutes, one full day.
     */
    public static int TOTAL_UNITS = 24 * 60;

    /** The legal terms panel: its size and paddings, fonts, text sizes and letter cases. */
    public static int legalTermsWidth = scaleIntDimension(640);
    public static int legalTermsHeight = scaleIntDimension(420);
    public static int legalTermsHorizontalPadding = scaleIntDimension(32);
    public static int legalTermsVerticalPadding = scaleIntDimension(24);
    public static FontStyle legalTitleFont = FontStyle.MEDIUM;
    public static FontStyle legalBodyFont = FontStyle.REGULAR;
    public static FontStyle legalButtonFont = FontStyle.MEDIUM;
    public static AspectConfig.TextCase legalTitleTextCase = AspectConfig.TextCase.REGULAR;
    public static AspectConfig.TextCase legalBodyTextCase = AspectConfig.TextCase.REGULAR;
    public static int legalBodyTextSize = scaleIntDimension(16);
    /** The text size of panel titles and buttons. */
    public static int panelTitleTextSize = scaleIntDimension(22);
    /** The opacity of the overlay behind a panel (0 to 1). */
    public static float backgroundAlpha = 0.8f;

    /** The typeface of the font style. */
    public static Typeface getFontEntry(FontStyle style) {
        // Returns the same face as getTypeface, so a MEDIUM call yields a new instance each time.
        return getTypeface(style);
    }

    /** The drop-down rows: height, outer margin, text size and the colours of a plain button. */
    public static int dropDownItemHeight = scaleIntDimension(40);
    public static int dropDownItemMargin = scaleIntDimension(12);
    public static int dropDownItemTextSize = scaleIntDimension(16);
    public static ButtonColorScheme defaultButtonStyle = new ButtonColorScheme(Color.WHITE, Color.BLACK, 0x33FFFFFF, Color.WHITE, Color.WHITE);

    /** The kinds of swimlane whose tiles bind differently. */
    public enum SwimlaneType {
        EVENTS,
        CHANNELS_SWIMLANE,
        TV_CHANNELS,
        SWIMLANE,
        HERO_BANNER,
        GENRE,
        SHOPINSHOP
    }

    /** What selecting a tile does. */
    public enum PlayMode {
        PLAY
    }

    /** The tile's icon size, in pixels. */
    public static int ICON_SIZE = 48;
    public static int TEXT_STYLE_DEFAULT = android.graphics.Typeface.NORMAL;
    public static int TEXT_COLOR_DARK = android.graphics.Color.rgb(0x20, 0x20, 0x20);
    public static int dividerColor = android.graphics.Color.rgb(0x50, 0x50, 0x50);
    public static boolean SHOW_CHANNEL_NUMBER_IN_TITLE = false;
    /** The image kinds a channel tile takes: the poster after the event image, the logo first. */
    public static String channelTilePosterImageType = "poster";
    public static String channelTileLogoImageType = "logo";

    /** The height of the bar under a chosen filter, in pixels. */
    public static int rowUnit = scaleIntDimension(3);

    /** The extra space above the first row of an event list, in pixels. */
    public static int listPaddingTop = scaleIntDimension(16);

    /** The guide's quick action menu: fonts of the title, info, time, genre, synopsis and channel number. */
    public static FontStyle quickMenuTitleFont = FontStyle.BOLD;
    public static FontStyle quickMenuInfoFont = FontStyle.REGULAR;
    public static FontStyle quickMenuTimeFont = FontStyle.MEDIUM;
    public static FontStyle quickMenuGenreFont = FontStyle.REGULAR;
    public static FontStyle quickMenuSynopsisFont = FontStyle.REGULAR;
    public static FontStyle quickMenuChannelNumberFont = FontStyle.MEDIUM;
    /** Their text sizes in pixels (title, info, time, genre, synopsis, channel number). */
    public static int quickMenuTitleTextSize = scaleIntDimension(28);
    public static int quickMenuInfoTextSize = scaleIntDimension(16);
    public static int quickMenuTimeTextSize = scaleIntDimension(16);
    public static int quickMenuGenreTextSize = scaleIntDimension(16);
    public static int quickMenuSynopsisTextSize = scaleIntDimension(16);
    public static int quickMenuChannelNumberTextSize = scaleIntDimension(18);
    /** Their text colours (title, info, time, genre, synopsis, channel number). */
    public static int quickMenuTitleColor = Color.WHITE;
    public static int quickMenuInfoColor = 0xFFB0B0B0;
    public static int quickMenuTimeColor = 0xFFB0B0B0;
    public static int quickMenuGenreColor = 0xFFB0B0B0;
    public static int quickMenuSynopsisColor = 0xFFE0E0E0;
    public static int quickMenuChannelNumberColor = Color.WHITE;
    /** The progress bar's track colour. */
    public static int quickMenuProgressTrackColor = 0x33FFFFFF;
    /** The most service icons shown after the event's time. */
    public static int quickMenuMaxServiceIcons = 3;
    /** The height of the action buttons' indicator, in pixels. */
    public static int actionIndicatorHeight = scaleIntDimension(3);
    /** The tooltip: its margin, padding, font, text size and letter case. */
    public static int menuMargin = scaleIntDimension(24);
    public static int menuPadding = scaleIntDimension(12);
    public static FontStyle menuFont = FontStyle.MEDIUM;
    public static int menuTextSize = scaleIntDimension(16);
    public static AspectConfig.TextCase menuTextCase = AspectConfig.TextCase.REGULAR;
    /** The cast and director lines: font and text size; the service icons' font and highlight colour. */
    public static FontStyle spanFont = FontStyle.REGULAR;
    public static int spanSize = scaleIntDimension(16);
    public static FontStyle detailFont = FontStyle.ICONS;
    /**
     * A separate field from ACCENT_COLOR, so changing either does not change the other.
     */
    public static int highlightColor = 0xFF0078D7;
    /** Whether an airing linear event's time starts with "Live now". */
    public static boolean showLiveNowPrefix = true;
    /** Whether the channel number is hidden, whether the channel logo is. */
    public static boolean hideChannelNumber = false;
    public static boolean hideChannelLogo = false;
    /** The image type of the channel logo in the menu. */
    public static String quickMenuLogoImageType = "logo";
    /** The restricted-content label: font, colour and text size (sp). */
    public static FontStyle restrictedLabelFont = FontStyle.MEDIUM;
    public static int restrictedLabelColor = Color.WHITE;
    public static float restrictedLabelTextSize = 18f;

    /** The hero layout's colours. */
    public static class HeroLayout {
        private final int accentColor;

        public HeroLayout(int accentColor) {
            this.accentColor = accentColor;
        }

        public int getAccentColor() {
            return accentColor;
        }
    }

    public static HeroLayout heroLayout = new HeroLayout(0xFF0078D7);

    /** The image shown while a landscape image loads or when it has none: a plain dark 16:9 bitmap. */
    public static android.graphics.Bitmap linearLandscapeDefault = plainBitmap(160, 90, 0xFF2A2A2A);

    private static android.graphics.Bitmap plainBitmap(int width, int height, int color) {
        // Made once when the class loads and shared by every use. 160 × 90 pixels at 4 bytes each
        // is 57,600 bytes.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Fills the shape with the theme's primary colour. */
    public static void applyGradientTheme(android.graphics.drawable.GradientDrawable drawable, ColorTheme theme) {
        // Only the primary colour is applied. The secondary and tertiary colours are not used
        // here.
        drawable.setColor(theme.getPrimaryColor());
    }

    /** A new map of analytics parameters. */
    public static java.util.Map<String, Object> createParamMap() {
        // Each call returns a new, empty, mutable map, so nothing is shared between reports.
        return new java.util.HashMap<>();
    }

    /** Where an image is cropped when it is taller than its view. */
    public enum ImageGravity {
        TOP_LEFT, TOP_CENTER, TOP_RIGHT, MIDDLE_LEFT, CENTER, MIDDLE_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT
    }

    /** The configured image gravity. */
    public static class ImageAlignment {
        private final ImageGravity gravity;

        public ImageAlignment(ImageGravity gravity) {
            this.gravity = gravity;
        }

        public ImageGravity getGravity() {
            return gravity;
        }
    }

    /**
     * TOP_CENTER until another alignment is assigned, so tall images keep their top.
     */
    public static ImageAlignment imageGravity = new ImageAlignment(ImageGravity.TOP_CENTER);
}
