/*
 * Plain holders for values read from the UI configuration. ScreenSettings gathers colours, styles,
 * flags, menu lists and maps, with RootDetection, TabBar and HeightRange as nested parts. Most
 * fields are public and mutable, and object and collection fields start as empty instances, so
 * readers can use them before anything is set. Several ScreenSettings fields are static and so
 * shared by every instance, which means the last write wins for all readers.
 */
package app.ui.config.parser;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.analytics.tracking.AnalyticsFields;
import com.cisco.veop.client.model.SwimlaneDataModel;
import com.cisco.veop.client.screens.ContentModel;
import com.cisco.veop.client.screens.ContentSections.ContentParams;
import com.cisco.veop.client.screens.ScreenBase;
import com.cisco.veop.client.screens.SettingsContentView;
import com.cisco.veop.client.widgets.NavigationBar;
import com.cisco.veop.client.widgets.NavigationBar.CrumbtrailText;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmPlayBackQuality;
import com.cisco.veop.sf_sdk.dm.root_detect.ExcludedModel;
import com.cisco.veop.sf_sdk.dm.root_detect.Malwares;
import com.cisco.veop.sf_ui.ui_configuration.AspectConfig;
import com.cisco.veop.sf_ui.ui_configuration.BackgroundColor;
import com.cisco.veop.sf_ui.ui_configuration.BackgroundImage;
import com.cisco.veop.sf_ui.ui_configuration.BoxStyle;
import com.cisco.veop.sf_ui.ui_configuration.ButtonState;
import com.cisco.veop.sf_ui.ui_configuration.ColorScheme;
import com.cisco.veop.sf_ui.ui_configuration.ConfigurationModels;
import com.cisco.veop.sf_ui.ui_configuration.ConfigurationTypes;
import com.cisco.veop.sf_ui.ui_configuration.ContentKind;
import com.cisco.veop.sf_ui.ui_configuration.DefaultOption;
import com.cisco.veop.sf_ui.ui_configuration.DeviceEntry;
import com.cisco.veop.sf_ui.ui_configuration.DeviceGroup;
import com.cisco.veop.sf_ui.ui_configuration.ShapeStyle;
import com.cisco.veop.sf_ui.ui_configuration.SwimlaneLayout;
import com.cisco.veop.sf_ui.ui_configuration.TextStyle;
import com.cisco.veop.sf_ui.ui_configuration.ThemeConfig;
import java.util.List;
import java.util.Map;

/** The client side of the UI configuration model. */
public class UiConfigModel {

    /** Everything the client reads from the UI configuration. */
    public static class ScreenSettings extends ConfigurationModels.ScreenConfig {
        /**
         * Style objects like this one start as fresh empty instances, one per ScreenSettings, so a
         * configuration that omits them still leaves non-null values.
         */
        public BackgroundColor swimlaneBackground = new BackgroundColor();
        public BackgroundColor guideBackgroundGradient = new BackgroundColor();
        /**
         * Colour and size ints default to 0 when the configuration gives none.
         */
        public int focusForegroundColor;
        public int focusBackgroundColor;
        /**
         * This array has no initializer and stays null until set, unlike roundingCorners, which
         * starts as four zeros.
         */
        public int[] backgroundGradient;
        /**
         * Plain boolean flags default to false, so an unset flag cannot be told apart from false.
         */
        public boolean hasSwimlane;
        public boolean hasChannelPage;
        public boolean hasQuickAm;
        /**
         * Static: one value shared by every ScreenSettings instance, not one per screen.
         */
        public static int maxItemsPerSwimlane;
        public int channelPageMaxItems;
        public int backgroundColor;
        public ColorScheme subtitlesColor = new ColorScheme();
        /**
         * Static and shared, unlike the other colour fields here, which belong to each instance.
         */
        public static int titleColor;
        public int seeAllTitleColor;
        public int channelPosterBackgroundColor;
        /**
         * Fixed at four entries, all 0 until set.
         */
        public int[] roundingCorners = new int[4];
        public int catchupDays;
        public int futureDays;
        public boolean swimlaneLogo;
        public boolean showChannelNameOnStatusBar;
        public boolean showChannelLogoOnFullContent;
        public boolean showChannelPosterBackground;
        public int horizontalMargin;
        public int verticalMargin;
        public int numberOfLines;
        public int cornerRadius;
        /**
         * Starts empty, so looking up a content type that was never configured returns null.
         */
        public Map<ClientUiCommon.ContentType, ClientUiCommon.Orientation> typeImageMap = new java.util.HashMap<>();
        /**
         * Static with a starting value of 20, which holds for every instance until something
         * reassigns it.
         */
        public static int defaultItemLimit = 20;
        public java.util.Map<ScreenBase.ScreenType, java.util.List<ScreenBase.ScreenOption>> channelPageItems = new java.util.HashMap<>();
        public java.util.List<ContentModel.ContentSection> searchItems = new java.util.ArrayList<>();
        public java.util.Map<String, java.util.List<SwimlaneDataModel>> searchQueryItems = new java.util.HashMap<>();
        public int unfocusForegroundColor;
        public int foregroundColor;
        public int minAppVersion;
        /**
         * A Boolean rather than a boolean: null means the configuration did not set it, and
         * unboxing that null into a boolean throws NullPointerException.
         */
        public Boolean enableDai;
        public java.util.Map<String, String> nameMap = new java.util.HashMap<>();
        public BoxStyle container = new BoxStyle();
        public BackgroundImage logo = new BackgroundImage();
        public BoxStyle itemExpanded = new BoxStyle();
        public BoxStyle itemCollapsed = new BoxStyle();
        public BackgroundColor zapListProgressBar = new BackgroundColor();
        /**
         * A static mutable list shared across all instances, so adding to it through one
         * ScreenSettings changes what every other instance sees.
         */
        public static java.util.List<DmChannel> CHANNELS = new java.util.ArrayList<>();
        public int borderWidth;
        public int borderColor;
        public Boolean enableMediaPlaybackQuality;
        public Boolean enablePlayerMediaPlaybackQuality;
        /**
         * Starts with no malware list and an empty excluded-model list.
         */
        public RootDetection rootDetection = new RootDetection();
        public BoxStyle menuContainer = new BoxStyle();
        /**
         * The lists and maps here start empty rather than null, so they can be iterated before any
         * configuration is read.
         */
        public List<CrumbtrailText> hubTopItems = new java.util.ArrayList<>();
        public java.util.Map<NavigationBar.CrumbtrailSection, java.util.List<ContentParams>> filterMenuMainItems = new java.util.HashMap<>();
        public java.util.Map<String, java.util.List<ContentParams>> filterMenuCustomItems = new java.util.HashMap<>();
        public java.util.List<DeviceGroup> deviceGroups = new java.util.ArrayList<>();
        public int horizontalSize;
        public int verticalSize;
        public BackgroundColor progressIndicatorGradient = new BackgroundColor();
        public BackgroundColor gridCellGradient = new BackgroundColor();
        public BackgroundColor gridCellCurrentGradient = new BackgroundColor();
        public BackgroundColor gridCellCurrentUnsubscribeGradient = new BackgroundColor();
        public BackgroundColor channelCellGradient = new BackgroundColor();
        public ColorScheme gridCellTitleColors = new ColorScheme();
        public ColorScheme gridCellIconColors = new ColorScheme();
        public ColorScheme channelCellNumberColors = new ColorScheme();
        public ColorScheme channelCellIconColors = new ColorScheme();
        public ColorScheme guideSpinnerButtonTextColors = new ColorScheme();
        public BackgroundColor guideTimeSlotGradient = new BackgroundColor();
        public ColorScheme timeHeaderTextColors = new ColorScheme();
        public int gridCellSeparatorColor;
        public BackgroundColor channelStripShadowGradient = new BackgroundColor();
        public int channelCellSeparatorColor;
        public int guideForwardDays;
        public int guideReverseDays;
        public int titleForegroundColor;
        public int selectedForegroundColor;
        public int separatorColor;
        public int checkmarkColor;
        public boolean swimlaneEnabled;
        public boolean quickAmEnabled;
        public ButtonState primaryButtonStates = new ButtonState();
        public ButtonState secondaryButtonStates = new ButtonState();
        public int searchFieldHeight;
        public int searchBarBackgroundColor;
        public int searchBarTextColor;
        /**
         * Static, so this single fill instance is shared by every ScreenSettings.
         */
        public static BackgroundColor searchInputFill = new BackgroundColor();
        public ButtonState buttonStyle = new ButtonState();
        public int actionMenuIconColor;
        /**
         * Static with no initializer, so it is null until assigned.
         */
        public static ThemeConfig themeConfig;
        public BackgroundColor readMoreFill = new BackgroundColor();
        public int readMoreBackgroundColor;
        public int readMoreTitleColor;
        public int textColor;
        public BackgroundColor textBackground = new BackgroundColor();
        public int menuTitleColor;
        public int menuVerticalBorderColor;
        public BackgroundImage backgroundOption = new BackgroundImage();
        public ColorScheme focusStyle = new ColorScheme();
        public int verticalBorderColor;
        public SwimlaneLayout menuItemLayout = new SwimlaneLayout();
        public ColorScheme menuItemStyle = new ColorScheme();
        public int menuBackgroundColor;
        /**
         * Each instance gets its own TabBar, with all colours 0, no inbox tabs and a null title.
         */
        public TabBar tabBar = new TabBar();
        public List<com.cisco.veop.client.screens.ScreenStateStore.ActionType> infoLayer = new java.util.ArrayList<>();
        public List<com.cisco.veop.client.screens.ScreenStateStore.ActionType> actionMenu = new java.util.ArrayList<>();
        public int parentalLockCircleBackgroundColor;
        public BackgroundImage languageSelectionBackground = new BackgroundImage();
        /**
         * Static and created once, then shared across instances.
         */
        public static SwimlaneLayout languageSelectionItem = new SwimlaneLayout();
        /**
         * Static and null until assigned.
         */
        public static AnalyticsFields hubLinks;
        public java.util.List<DeviceEntry> devices = new java.util.ArrayList<>();
        public AspectConfig defaultCase = new AspectConfig();
        public AspectConfig mainMenuCase = new AspectConfig();
        public AspectConfig backLabelCase = new AspectConfig();
        public AspectConfig popupTitleCase = new AspectConfig();
        public AspectConfig popupMsgCase = new AspectConfig();
        public AspectConfig eventTitleCase = new AspectConfig();
        public AspectConfig editorialInfoCase = new AspectConfig();
        public AspectConfig buttonCase = new AspectConfig();
        public AspectConfig swimlaneTitleCase = new AspectConfig();
        public AspectConfig actionButtonTitleCase = new AspectConfig();
        public AspectConfig statusBarTitleCase = new AspectConfig();
        public java.util.List<SettingsContentView.SettingsState> kidsSettingsItems = new java.util.ArrayList<>();
        public java.util.List<SettingsContentView.SettingsState> guestSettingsItems = new java.util.ArrayList<>();
        public java.util.List<SettingsContentView.SettingsState> defaultSettingsItems = new java.util.ArrayList<>();
        public TextStyle frameTextStyle = new TextStyle();
        public ColorScheme frameTextColors = new ColorScheme();
        public BackgroundColor frameBackground = new BackgroundColor();
        public SwimlaneLayout frameLayout = new SwimlaneLayout();
        public BackgroundImage frameImage = new BackgroundImage();
        public BoxStyle.Border frameBorder = new BoxStyle.Border();
        public TextStyle statusBarTextStyle = new TextStyle();
        public BackgroundColor statusBarBackground = new BackgroundColor();
        public SwimlaneLayout heroBanner = new SwimlaneLayout();
        public Boolean showHeroBannerIndicator;
        public TextStyle bottomBarTextStyle = new TextStyle();
        public BackgroundColor bottomBarBackground = new BackgroundColor();
        public TextStyle topBarMenuTextStyle = new TextStyle();
        public BackgroundColor topBarMenuBackground = new BackgroundColor();
        public ColorScheme popupStyle = new ColorScheme();
        public BackgroundColor popupColors = new BackgroundColor();
        public TextStyle eventTimeStyle = new TextStyle();
        public ColorScheme textColors = new ColorScheme();
        public SwimlaneLayout textLayout = new SwimlaneLayout();
        public TextStyle videoStyle = new TextStyle();
        public BackgroundImage logoEnd = new BackgroundImage();
        public BoxStyle popupMenu = new BoxStyle();
        public TextStyle defaultPosterTextStyle = new TextStyle();
        public BackgroundColor defaultPosterBackground = new BackgroundColor();
        public Map<String, ClientUiCommon.Direction> gestures = new java.util.HashMap<>();
        public BackgroundColor hamburgerBackground = new BackgroundColor();
        public BackgroundImage hamburgerLogo = new BackgroundImage();
        public BackgroundColor hamburgerLogoBackground = new BackgroundColor();
        public TextStyle hamburgerSettingsHeaderTextStyle = new TextStyle();
        public BackgroundColor hamburgerSettingsHeaderBackground = new BackgroundColor();
        public TextStyle hamburgerItemTextStyle = new TextStyle();
        public BackgroundColor hamburgerItemBackground = new BackgroundColor();
        public BackgroundColor hamburgerSelectedItemBackground = new BackgroundColor();
        public BackgroundColor hamburgerSelectedItemStripBackground = new BackgroundColor();
        public int dividerColor;
        public BoxStyle primaryMenu = new BoxStyle();
        public BoxStyle secondaryMenu = new BoxStyle();
        public BoxStyle tertiaryMenu = new BoxStyle();
        public BoxStyle quaternaryMenu = new BoxStyle();
        public BoxStyle background = new BoxStyle();
        public java.util.List<ContentKind> downloadOptions = new java.util.ArrayList<>();
        /**
         * A static default option object, created once for the class and shared.
         */
        public static DefaultOption defaultOption = new DefaultOption();
        /**
         * These static section names stay null until set, and a value once set applies to every
         * instance.
         */
        public static String guideSection;
        public static String channelPageSection;
        public static String channelSwimlaneSection;
        public static String channelListSection;
        public static String playerSection;
        public static String swimlaneSection;
        public static String actionMenuSection;
        /**
         * The Boolean flags in this group are null when unset, so code reading them as boolean
         * must handle null first.
         */
        public Boolean enableUiLanguageConfig;
        public Boolean storeBrandingEnabled;
        public Boolean usePosterInChannelsRail;
        public Boolean disableDoubleTapFullscreen;
        public Boolean showSeasonEpisodeSeeAll;
        public Boolean displayChannelNoAndName;
        public Boolean userProfiles;
        public Boolean hideChannelNumberInChannelPage;
        public Boolean hideChannelNumberInActionMenu;
        public Boolean disableProductShopInShopUI;
        public Boolean disableDmmLogs;
        /**
         * Static strings, null until assigned.
         */
        public static String deeplinkLinearPosterResolution;
        public static String deeplinkVodPosterResolution;
        /**
         * Unlike the other BoxStyle fields, these two have no initializer and are null until
         * assigned.
         */
        public BoxStyle regularStyle;
        public BoxStyle selectedStyle;
        public java.util.List<String> languageCodes = new java.util.ArrayList<>();
        /**
         * Holds OverlayInfo entries from this package and starts empty.
         */
        public java.util.List<app.ui.config.parser.OverlayInfo> overlays = new java.util.ArrayList<>();
        public java.util.Map<String, String> stringMap = new java.util.HashMap<>();
        public int textHeight;
        public boolean rippleEnabled;
        public int rippleColor;
        public int numericOption;
        public java.util.List<DmPlayBackQuality> playbackOptions = new java.util.ArrayList<>();
        public boolean booleanFlag;
        /**
         * Null until assigned, since it has no initializer.
         */
        public ConfigurationTypes playbackType;
        public int insetLeft;
        public int insetRight;
        public int insetBottom;
        public int insetHeight;
        public java.util.List<NavigationBar.MenuSection> navItems = new java.util.ArrayList<>();
        public java.util.List<NavigationBar.CrumbtrailText> hubMenuItems = new java.util.ArrayList<>();
        /**
         * The kids, guest and default variants below are separate lists and maps, each starting
         * empty.
         */
        public java.util.Map<NavigationBar.ContentMenuItem, java.util.List<ContentParams>> kidsContentMap = new java.util.HashMap<>();
        public java.util.List<SettingsContentView.SettingsState> kidsSettings = new java.util.ArrayList<>();
        public java.util.List<NavigationBar.CrumbtrailText> guestHubMenuItems = new java.util.ArrayList<>();
        public java.util.List<NavigationBar.CrumbtrailText> tabBarMenuItems = new java.util.ArrayList<>();
        public java.util.List<NavigationBar.CrumbtrailText> subHubMenuItems = new java.util.ArrayList<>();
        public java.util.Map<NavigationBar.ContentMenuItem, java.util.List<ContentParams>> guestContentMap = new java.util.HashMap<>();
        public java.util.List<SettingsContentView.SettingsState> guestSettings = new java.util.ArrayList<>();
        public java.util.List<NavigationBar.CrumbtrailText> defaultHubMenuItems = new java.util.ArrayList<>();
        public java.util.Map<NavigationBar.ContentMenuItem, java.util.List<ContentParams>> defaultContentMap = new java.util.HashMap<>();
        public java.util.List<SettingsContentView.SettingsState> defaultSettings = new java.util.ArrayList<>();
        /**
         * A float that defaults to 0f until set.
         */
        public float dimmerTransparency;
        public boolean flagEnabled;
        public int iconColor;
        /**
         * Two distinct HeightRange instances, each with all fields 0 until set.
         */
        public HeightRange heightRange = new HeightRange();
        public HeightRange heightSpec = new HeightRange();
        public BoxStyle backgroundStyle = new BoxStyle();
    }

    /** Rooted-device checks: malware lists and excluded device models. */
    public static class RootDetection {
        /**
         * Null until setMalwares is called.
         */
        public Malwares malwares;
        /**
         * Starts as an empty list, but setExcludedModels replaces the reference, so passing null
         * leaves this field null.
         */
        public java.util.List<ExcludedModel> excludedModels = new java.util.ArrayList<>();

        public void setMalwares(Malwares malwares) { this.malwares = malwares; }

        /**
         * Stores the given list itself, so later changes the caller makes to that list show up
         * here too.
         */
        public void setExcludedModels(java.util.List<ExcludedModel> excludedModels) { this.excludedModels = excludedModels; }
    }

    /** Colours of the tab bar and the titles of its inbox tabs. */
    public static class TabBar {
        /**
         * Changed in place through clearInboxTabs and addInboxTab, which keep the order of
         * insertion.
         */
        public java.util.List<String> inboxTabs = new java.util.ArrayList<>();
        public int selectedTabColor;
        public int tabBackgroundColor;
        public int unselectedTabColor;
        public int selectedTabIndicatorColor;
        public int navbarTitleColor;
        public int backButtonColor;
        public int navbarColor;
        public int backgroundColor;
        public String navbarTitle;

        /**
         * Call this before adding a new set of titles, or addInboxTab appends them to the old
         * ones.
         */
        public void clearInboxTabs() { inboxTabs.clear(); }

        public void addInboxTab(String title) { inboxTabs.add(title); }

        public void setSelectedTabColor(int value) { this.selectedTabColor = value; }

        public void setTabBackgroundColor(int value) { this.tabBackgroundColor = value; }

        public void setUnselectedTabColor(int value) { this.unselectedTabColor = value; }

        public void setSelectedTabIndicatorColor(int value) { this.selectedTabIndicatorColor = value; }

        public void setNavbarTitleColor(int value) { this.navbarTitleColor = value; }

        public void setBackButtonColor(int value) { this.backButtonColor = value; }

        public void setNavbarColor(int value) { this.navbarColor = value; }

        public void setBackgroundColor(int value) { this.backgroundColor = value; }

        /**
         * The only getter in this class; the other fields are public and read directly.
         */
        public int getBackgroundColor() { return backgroundColor; }

        public void setNavbarTitle(String value) { this.navbarTitle = value; }
    }

    /** A start and end height, or one height. */
    public static class HeightRange {
        /**
         * All three are 0 until set, and nothing here ties height to start and end.
         */
        public int start;
        public int end;
        public int height;
    }
}
