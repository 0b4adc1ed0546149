package com.cisco.veop.client;

import app.json.decode.registry.Purchases;
import app.listeners.AppContext;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmImage;
import com.cisco.veop.sf_sdk.dm.DmOffer;
import sdk.core.api.data.store.query.StoreQuery;

/** Localized strings and icon glyphs of the client. */
public class ClientDictionary {
    /**
     * Filled from the configuration. translate reads this table before the app's string resources,
     * so an entry here overrides the resource of the same name.
     */
    public static java.util.Map<String, String> stringTable = new java.util.HashMap<>();
    public static String backUnicode;
    public static String greaterThanUnicode;
    public static String upIndicatorUnicode;
    public static String downIndicatorUnicode;
    public static String recordAltUnicode;
    public static String recordIconUnicode;
    public static String recordUnicode;
    public static String seriesRecordUnicode;
    public static String likeAltUnicode;
    public static String likeUnicode;
    public static String favoriteRemoveUnicode;
    public static String favoriteAddUnicode;
    public static String lockUnicode;
    public static String hdUnicode;
    public static String dolbyUnicode;
    public static String playUnicode;
    public static String pauseUnicode;
    public static String stopUnicode;
    public static String replayUnicode;
    public static String returnToLiveUnicode;
    public static String rewindUnicode;
    public static String pinCodeDeleteUnicode;
    public static String restartUnicode;
    public static String closeUnicode;
    public static String searchUnicode;
    public static String subtitleUnicode;
    public static String unlockUnicode;
    public static String settingsUnicode;
    public static String addUnicode;
    public static String rentUnicode;
    public static String trailerUnicode;
    public static String audioUnicode;

    /** The string of a resource of the app. */
    public static String getString(int resId) { return AppContext.getInstance().getString(resId); }

    /** The first text of a string-array resource of the app. */
    public static String getStringFromArray(int resId) { return AppContext.getInstance().getResources().getStringArray(resId)[0]; }

    /**
     * The text held for a dictionary key: the configuration's entry, else the app's string of that
     * name (the dictionary strings, as getDictionaryString reads them), else the key itself.
     */
    public static String translate(String key) {
        // A null key skips both lookups and is returned as null.
        String text = key == null ? null : stringTable.get(key);
        if (text == null && key != null) {
            // getIdentifier returns 0 when no string resource has that name. The key itself is
            // then returned, so missing text shows as its key rather than null.
            int resId = AppContext.getInstance().getResources().getIdentifier(key, "string", AppContext.getInstance().getPackageName());
            text = resId != 0 ? getString(resId) : null;
        }
        return text != null ? text : key;
    }

    /** The sort order named by the value ("TITLE", "date_descending", ...); EDITORIAL for any other. */
    public static StoreQuery.SortOrder parseSortType(String value) {
        // equalsIgnoreCase is false for a null value, so both null and unknown names fall through
        // to EDITORIAL.
        for (StoreQuery.SortOrder order : StoreQuery.SortOrder.values())
            if (order.name().equalsIgnoreCase(value)) return order;
        return StoreQuery.SortOrder.EDITORIAL;
    }

    // Back icons of the drawer header.
    public static String backIconLtr = "\u2190";
    public static String backIconRtl = "\u2192";
    public static android.graphics.Typeface customTypeface;

    /** The text of a dictionary string resource. */
    public static String getText(int resId) { return getString(resId); }

    public static String getDictionaryString(int resId) { return getString(resId); }

    /** The text of a dictionary key, in the current language. */
    public static String getLocalizedString(String key) { return translate(key); }

    /**
     * Counts as enabled once a custom typeface has been set; null means the system fonts are used.
     */
    public static boolean isCustomFontEnabled() { return customTypeface != null; }

    public static android.graphics.Typeface getCustomTypeface() { return customTypeface; }

    /**
     * The crumbtrail text of a section: its name, then " > " and the sub-section when given (and
     * the index, from 0, when not -1).
     */
    public static String formatCrumbtrail(com.cisco.veop.client.widgets.NavigationBar.CrumbtrailText text, String sub, int index) {
        // A configured name is translated. Without one, the section's enum name is shown as it
        // stands, untranslated.
        String name = text == null ? null : text.name != null ? translate(text.name) : text.section != null ? text.section.name() : null;
        if (name == null) return null;
        StringBuilder b = new StringBuilder(name);
        if (sub != null) b.append(" > ").append(sub);
        // The index counts from 0 but is shown from 1, and it is added even without a sub-section:
        // "Movies", "New", 2 gives "Movies > New 3".
        if (index != -1) b.append(' ').append(index + 1);
        return b.toString();
    }

    /** The event's pay-per-view (TVOD) offers, from its listed purchases. */
    public static Purchases.PurchaseList getTvodPurchases(DmEvent event) {
        return purchasesOfType(event, ClientUiCommon.OfferType.TVOD);
    }

    /** The event's bundle offers, from its listed purchases. */
    public static Purchases.PurchaseList getBundlePurchases(DmEvent event) {
        return purchasesOfType(event, ClientUiCommon.OfferType.BUNDLE);
    }

    private static Purchases.PurchaseList purchasesOfType(DmEvent event, ClientUiCommon.OfferType type) {
        // The result is always a fresh list, empty when the event lists no purchases. The event
        // itself must not be null.
        Purchases.PurchaseList all = (Purchases.PurchaseList) event.extendedParams.get("EVENT_EXTENDED_PARAMS_PURCHASES");
        Purchases.PurchaseList list = new Purchases.PurchaseList();
        if (all != null) {
            for (DmOffer offer : all.offers) {
                // Matches the enum name ignoring case, so "tvod" and "TVOD" both count. An offer
                // with a null type matches none. Offers keep their listed order.
                if (type.name().equalsIgnoreCase(offer.offerType)) {
                    list.offers.add(offer);
                }
            }
        }
        return list;
    }

    /**
     * The category names of an event, as held under "EVENT_EXTENDED_PARAMS_CATEGORIES" (a list or
     * one name), each translated; empty when it has none.
     */
    public static java.util.List<String> getCategories(com.cisco.veop.sf_sdk.dm.DmEvent event) {
        java.util.List<String> names = new java.util.ArrayList<>();
        Object value = event.extendedParams.get("EVENT_EXTENDED_PARAMS_CATEGORIES");
        // A single value of any type is taken as one name. String.valueOf turns each element into
        // text before it is translated.
        if (value instanceof java.util.Collection) {
            for (Object name : (java.util.Collection<?>) value) names.add(translate(String.valueOf(name)));
        } else if (value != null) {
            names.add(translate(String.valueOf(value)));
        }
        return names;
    }

    /** The event's first image; with channelFallback the channel's image when the event has none. */
    public static DmImage getEventImage(DmEvent event, boolean channelFallback) {
        if (event == null) {
            return null;
        }
        // The event's own images always win. Channel images are used only when it has none and
        // channelFallback is set.
        if (!event.images.isEmpty()) {
            return event.images.get(0);
        }
        return channelFallback && !event.channelImages.isEmpty() ? event.channelImages.get(0) : null;
    }

    /** The channel's image of the type (the logo type when null); the fallback when it has none. */
    public static DmImage getChannelImage(DmChannel channel, String type, DmImage fallback) {
        String wanted = type != null ? type : ClientUiCommon.channelImageType;
        for (DmImage image : channel.images) {
            // Types are compared exactly, case included, and the first matching image wins.
            if (wanted.equals(image.type)) {
                return image;
            }
        }
        return fallback;
    }

    /** The guide's quick action menu: service names drawn in the highlight colour. */
    public static String highlightedServiceName = "HD";
    public static String altHighlightedServiceName = "UHD";

    /** Lays the view out right to left when the language is written so. */
    public static void applyLayoutDirection(android.view.View view) {
        view.setLayoutDirection(com.cisco.veop.sf_ui.utils.ViewUtils.isRtl() ? android.view.View.LAYOUT_DIRECTION_RTL : android.view.View.LAYOUT_DIRECTION_LTR);
    }

    /** Restricted: adult content, whose title, synopsis and images are not shown. */
    public static boolean isRestricted(DmEvent event) {
        // Only a Boolean true marks content restricted. A string "true" or a missing entry does
        // not.
        return event != null && Boolean.TRUE.equals(event.extendedParams.get("EVENT_EXTENDED_PARAMS_IS_ADULT"));
    }

    /** The event's synopsis; null when it has none. */
    public static String getSynopsis(DmEvent event) {
        // The entry is cast to String, so a value of any other type throws ClassCastException.
        return event == null ? null : (String) event.extendedParams.get("EVENT_EXTENDED_PARAMS_SYNOPSIS");
    }

    /** The synopsis of the series the event belongs to, else the event's own. */
    public static String getSeriesSynopsis(DmEvent event) {
        String series = event == null ? null : (String) event.extendedParams.get("EVENT_EXTENDED_PARAMS_SERIES_SYNOPSIS");
        // Only a missing series synopsis falls back. An empty one is returned as it is.
        return series != null ? series : getSynopsis(event);
    }

    /**
     * The title shown for the event; withEpisode adds its episode title after the separator (": "
     * when null). A positive maxWidth is not applied here (the view ellipsizes).
     */
    public static String getEventTitle(DmEvent event, boolean withEpisode, String separator, float maxWidth) {
        if (event == null) {
            // Returns "" rather than null, so callers can set the text directly.
            return "";
        }
        if (withEpisode && !android.text.TextUtils.isEmpty(event.episodeTitle)) {
            return event.title + (separator != null ? separator : ": ") + event.episodeTitle;
        }
        return event.title;
    }

    /** The caption before the genres: the event's first category; null when it has none. */
    public static String getGenreCaption(DmEvent event) {
        java.util.List<String> categories = getCategories(event);
        return categories.isEmpty() ? null : categories.get(0);
    }

    /** The colour of the event's time: the accent colour while it airs, else the colour given. */
    public static int getEventTimeColor(DmEvent event, DmChannel channel, int color) {
        return com.cisco.veop.client.screendata.ScreenDataLoader.isAiringNow(event) ? ClientUiCommon.ACCENT_COLOR : color;
    }

    /** The channel's logo of the image type (the event's channel image when the channel has none). */
    public static DmImage getChannelLogo(DmChannel channel, DmEvent event, String type) {
        // The event's first channel image is only the fallback. A channel image of the wanted type
        // is preferred.
        return getChannelImage(channel, type, event != null && !event.channelImages.isEmpty() ? event.channelImages.get(0) : null);
    }
}
