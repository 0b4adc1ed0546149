package com.cisco.veop.client.widgets.guide.composites.horizontal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cisco.veop.client.ClientDictionary;
import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.kiott.utils.SectionFilterListener;
import com.cisco.veop.client.screendata.PurchaseManager;
import com.cisco.veop.client.screendata.ScreenDataLoader;
import com.cisco.veop.client.screendata.WatchlistManager;
import com.cisco.veop.client.screens.MainHubContentView;
import com.cisco.veop.client.screens.ScreenStateStore;
import com.cisco.veop.client.widgets.ClientContentView;
import com.cisco.veop.client.widgets.NotificationView;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmEventList;
import com.cisco.veop.sf_sdk.utils.SpanUtils;
import com.cisco.veop.sf_sdk.utils.TaskRunner;
import com.cisco.veop.sf_ui.utils.NavigationStack;
import com.cisco.veop.sf_ui.utils.NotificationManager;
import com.mobily.tv.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.framework.core.ui.dialogs.ConfigDialogManager;

/**
 * The horizontal guide's event panel (the base of QuickActionMenuView): the channel and event it
 * shows, the event's metadata, the row of actions on it and the static handlers that the posted
 * result tasks call. Each result re-enables the button, marks it for the new state and refreshes
 * the guide cell; a failure shows the error's message. Written from its callers (the menu, the
 * tasks and listeners here).
 */
public class HorizontalGuideComposite extends ClientContentView {

    /** The kinds of metadata the panel shows of its event. */
    public enum MetadataType {
        /**
         * The types collectMetadata can add; index applies only to GENRES.
         */
        SERIES_DATA, PARENTAL_RATING, DURATION, VIDEO_FORMAT, AUDIO_FORMAT, ACTORS, DIRECTORS, GENRES, TIME_DATA, EVENT_ICONS
    }

    /** An image load the panel started. */
    static class ImageLoaderTask {
    }

    /** The guide cell that shows an event; refreshed when an action changed the event. */
    public static class GuideCellHolder {
        public final View cellView;
        private DmEvent event;

        public GuideCellHolder(View cellView, DmEvent event) {
            this.cellView = cellView;
            this.event = event;
        }

        public DmEvent getEvent() {
            return event;
        }

        void update(DmEvent changed) {
            // A null event keeps the one held; the cell is redrawn either way.
            if (changed != null) {
                event = changed;
            }
            cellView.invalidate();
        }
    }

    /** The section filter to restore when the panel closes, and who restores it. */
    protected static MainHubContentView.ScreenType sSelectedSection;
    /**
     * Static, so shared by all panels; a constructor given a non-null listener replaces it for all
     * of them.
     */
    protected static SectionFilterListener sSectionFilterListener;

    protected DmChannel mChannel;
    protected DmEvent mEvent;
    protected DmEvent mSeriesEvent;
    protected DmEventList mSeriesEventList;
    protected final ScreenStateStore.ActionMenuType mMenuType;
    protected ScreenStateStore.ActionParams mActionData = new ScreenStateStore.ActionParams();
    protected View mRootView;
    protected RelativeLayout mActionsLayout;
    /** The guide cell of the event shown, refreshed by the actions' results. */
    protected GuideCellHolder mCell;
    protected boolean mIsSeriesEvent;
    protected boolean mIsSeriesPage;
    protected boolean mIsPortraitFormat;
    protected boolean mInTransition;
    protected String mSwimlaneType;
    protected String mImageUrl;
    protected Bitmap mRoundedBitmap;
    /** A transition under way; image results are dropped meanwhile. */
    protected Object mPendingTransition;
    /** Whether the event is in the watchlist, from the action menu data. */
    protected boolean mInWatchlist;
    private View blockingOverlay;

    /** Hears the action menu data of the event shown and updates the actions on the main thread. */
    protected final ScreenDataLoader.DataCallback mAppCacheDataListener = new ScreenDataLoader.DataCallback() {
        @Override
        public void onSuccess(final ScreenDataLoader.ScreenData data) {
            // Posted, so the fields and actions are only touched on the main thread.
            TaskRunner.post(new TaskRunner.Task() {
                @Override
                public void execute() {
                    DmEvent fresh = (DmEvent) data.values.get(ScreenDataLoader.ACTION_MENU_EVENT);
                    // Data for another event than the one shown now (the panel moved on) is
                    // dropped.
                    if (fresh != null && mEvent != null && fresh.id.equals(mEvent.id)) {
                        mInWatchlist = Boolean.TRUE.equals(data.values.get(ScreenDataLoader.ACTION_MENU_IN_WATCHLIST));
                        onActionsLoaded(true);
                    }
                }
            });
        }

        @Override
        public void onError(Exception exception) {
            TaskRunner.post(new TaskRunner.Task() {
                @Override
                public void execute() {
                    // An error reaches onActionsLoaded(false) whatever event is shown.
                    onActionsLoaded(false);
                }
            });
        }
    };

    public HorizontalGuideComposite(Context context) {
        // No channel, event or menu type; with forceUpdate false the panel starts in transition.
        this(context, null, null, null, null, null, null, false);
    }

    public HorizontalGuideComposite(Context context, NavigationStack.NavigationDelegate navigationDelegate, DmChannel channel,
                                    DmEvent event, DmEvent seriesEvent, ScreenStateStore.ActionMenuType menuType,
                                    SectionFilterListener filterListener, boolean forceUpdate) {
        super(context, navigationDelegate);
        mRootView = this;
        mChannel = channel;
        mEvent = event;
        mSeriesEvent = seriesEvent;
        mMenuType = menuType;
        if (filterListener != null) {
            sSectionFilterListener = filterListener;
        }
        // In transition unless the caller forces the update.
        mInTransition = !forceUpdate;
    }

    /** Sets the text's font, size (pixels) and colour. */
    protected void styleTextView(TextView view, Typeface typeface, int textSize, int color) {
        view.setTypeface(typeface);
        // Pixel units: textSize is already in pixels and is not scaled again.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setTextColor(color);
    }

    /** Adds the overlay that takes the touches while an action runs (hidden until then). */
    protected void addBlockingOverlay(Context context) {
        blockingOverlay = new View(context);
        // Clickable, so it takes the touches meant for the views under it; it covers only what was
        // added before it.
        blockingOverlay.setClickable(true);
        blockingOverlay.setVisibility(GONE);
        addView(blockingOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Hides the panel. */
    public void hide() {
        // Only a visible panel runs willDisappear, so dismissing twice does nothing more.
        if (getVisibility() == VISIBLE) {
            willDisappear();
            setVisibility(GONE);
        }
    }

    @Override
    public void willDisappear() {
        onDismiss();
    }

    /** The panel closes: no transition is pending any more. */
    protected void onDismiss() {
        mInTransition = false;
        mPendingTransition = null;
    }

    /** Takes the channel and event to show (a series event in series mode). */
    protected void updateData(DmChannel editedChannel, DmEvent editedEvent, DmEvent selectedEvent, DmEvent selectedSeriesEvent,
                              DmEventList seriesEventList, boolean forceUpdate) {
        mChannel = editedChannel;
        // The selected event wins over the edited one.
        mEvent = selectedEvent != null ? selectedEvent : editedEvent;
        // A null series event keeps the one held.
        if (selectedSeriesEvent != null) {
            mSeriesEvent = selectedSeriesEvent;
        }
        mSeriesEventList = seriesEventList;
        // Out of the watchlist until the action menu data says otherwise.
        mInWatchlist = false;
        loadHeroImages(mEvent);
    }

    /**
     * Loads the event's hero images (its "logo" and "background" images, by the ids IMAGE_ID_LOGO
     * and IMAGE_ID_BACKGROUND) and hands them to onHeroImagesLoaded on the main thread once all
     * answered; an event without such images loads nothing.
     */
    private void loadHeroImages(final DmEvent event) {
        final Map<String, String> urls = new java.util.HashMap<>();
        if (event != null) {
            for (com.cisco.veop.sf_sdk.dm.DmImage image : event.images) {
                if ("logo".equals(image.type) || "background".equals(image.type)) {
                    // Keyed by image id; a later image of the same type replaces an earlier one.
                    urls.put("logo".equals(image.type) ? "IMAGE_ID_LOGO" : "IMAGE_ID_BACKGROUND", image.url);
                }
            }
        }
        // The callbacks may answer from other threads, hence the concurrent map and atomic
        // counter.
        final Map<String, Bitmap> images = new java.util.concurrent.ConcurrentHashMap<>();
        // One count per image; with no images nothing loads and onHeroImagesLoaded is not called.
        final java.util.concurrent.atomic.AtomicInteger pending = new java.util.concurrent.atomic.AtomicInteger(urls.size());
        for (final Map.Entry<String, String> entry : urls.entrySet()) {
            com.cisco.veop.client.screendata.ImageLoader.getInstance().load(getContext(), entry.getValue(), 0, 0,
                    new com.cisco.veop.client.screendata.ImageLoader.ImageCallback() {
                        @Override
                        public void onLoaded(String key, Bitmap bitmap) {
                            // A null bitmap still counts as an answer, just without an entry.
                            if (bitmap != null) {
                                images.put(entry.getKey(), bitmap);
                            }
                            answered(null);
                        }

                        @Override
                        public void onError(Exception ex) {
                            answered(ex);
                        }

                        private void answered(final Exception error) {
                            // Only the last answer posts, handing on its own error (null on
                            // success).
                            if (pending.decrementAndGet() == 0) {
                                TaskRunner.post(new TaskRunner.Task() {
                                    @Override
                                    public void execute() {
                                        // Identity check: images of an event no longer shown are
                                        // dropped.
                                        if (event == mEvent) {
                                            onHeroImagesLoaded(images, error);
                                        }
                                    }
                                });
                            }
                        }
                    });
        }
    }

    /** Shows the event again (after an action changed it). */
    protected void refreshContent() {
        updateActions();
    }

    /** The actions on the event changed. */
    protected void onActionsChanged() {
    }

    /** The action menu data of the event came (hasActions) or failed. */
    protected void onActionsLoaded(boolean hasActions) {
    }

    /** Shows a short message over the panel. */
    protected void showTooltip(String message) {
    }

    /** The hero layout's images came (by image id), or the error. */
    protected void onHeroImagesLoaded(Map<String, Bitmap> images, Exception exception) {
    }

    /**
     * Builds the row of actions the event offers: Watch while it airs (or when it can be played),
     * Record for an airing or past event, Schedule for one to come, Subscribe or Unsubscribe for
     * the channel, Rent for an event with pay-per-view offers.
     */
    protected void updateActions() {
        if (mActionsLayout == null) {
            return;
        }
        // Cleared first, so a rebuild never doubles the buttons; with no event the row stays
        // empty.
        mActionsLayout.removeAllViews();
        if (mEvent == null) {
            return;
        }
        LinearLayout row = new LinearLayout(getContext());
        mActionsLayout.addView(row);
        // Watch needs a playable event that is not restricted.
        if (ScreenDataLoader.isPlayable(mEvent) && !ClientDictionary.isRestricted(mEvent)) {
            addAction(row, ScreenStateStore.ActionType.WATCH, R.string.DIC_ACTION_WATCH, false);
        }
        if (ScreenDataLoader.isLinear(mEvent)) {
            // Future only when it starts after now; an event starting this very millisecond counts
            // as airing and gets Record.
            boolean future = mEvent.startTime > com.cisco.veop.sf_sdk.utils.TimeProvider.getInstance().getCurrentTimeMillis();
            // The button shows as selected while the event is in the watchlist; that selection
            // makes a tap remove rather than add.
            addAction(row, future ? ScreenStateStore.ActionType.RECORD_EPISODE : ScreenStateStore.ActionType.RECORD_EVENT,
                    future ? R.string.DIC_ACTION_SCHEDULE : R.string.DIC_ACTION_RECORD, mInWatchlist);
        }
        if (mChannel != null) {
            // The channel's entitlement decides between Unsubscribe and Subscribe.
            addAction(row, mChannel.isEntitled ? ScreenStateStore.ActionType.UNSUBSCRIBE : ScreenStateStore.ActionType.SUBSCRIBE,
                    mChannel.isEntitled ? R.string.DIC_ACTION_UNSUBSCRIBE : R.string.DIC_ACTION_SUBSCRIBE, false);
        }
        if (!ClientDictionary.getTvodPurchases(mEvent).offers.isEmpty()) {
            addAction(row, ScreenStateStore.ActionType.RENT, R.string.DIC_ACTION_RENT, false);
        }
    }

    private void addAction(LinearLayout row, final ScreenStateStore.ActionType type, int label, boolean selected) {
        final TextView button = new TextView(getContext());
        button.setText(ClientDictionary.getString(label));
        // The tag holds the action type of the button.
        button.setTag(type);
        button.setSelected(selected);
        button.setPadding(ClientUiCommon.menuPadding, ClientUiCommon.menuPadding, ClientUiCommon.menuPadding, ClientUiCommon.menuPadding);
        styleTextView(button, ClientUiCommon.getTypeface(ClientUiCommon.menuFont), ClientUiCommon.menuTextSize,
                ClientUiCommon.defaultButtonStyle.getTextColor());
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCell is read at click time, so the result refreshes the cell current then.
                performAction(type, button, mCell);
            }
        });
        row.addView(button);
    }

    /** Starts the action on the event without a button of the row (the play overlay). */
    public void performAction(ScreenStateStore.ActionType type, DmChannel channel, DmEvent event, ScreenStateStore.ActionParams params) {
        // Only PLAY and WATCH are handled here; other types do nothing.
        if (type == ScreenStateStore.ActionType.PLAY || type == ScreenStateStore.ActionType.WATCH) {
            // A new TextView stands in for the button, so the result handler has a view to
            // re-enable.
            WatchAction.watch(channel, event, new WatchHandler(type, new TextView(getContext()), mCell));
        }
    }

    /** Starts the action on the shown event; the button stays disabled until its result (Rent's until the prompt's Yes). */
    public void performAction(ScreenStateStore.ActionType type, TextView button, GuideCellHolder cell) {
        // Disabled first, so a second tap cannot start the action again before its result.
        button.setEnabled(false);
        switch (type) {
            case PLAY:
            case WATCH:
                WatchAction.watch(mChannel, mEvent, new WatchHandler(type, button, cell));
                break;
            case RECORD_EVENT:
                // The new state is the opposite of the button's selection.
                watchlist(button, new RecordEventListener(type, button, cell, !button.isSelected()));
                break;
            case RECORD_EPISODE:
                watchlist(button, new ScheduleEventListener(type, button, cell, !button.isSelected()));
                break;
            case SUBSCRIBE:
                // "%@" in the message is replaced by the channel name.
                confirm(getContext().getString(R.string.DIC_SUBSCRIBE_CONFIRM).replace("%@", mChannel.name),
                        new SubscribeToggleHandler(button, mChannel, mEvent, type, cell));
                break;
            case UNSUBSCRIBE:
                confirm(getContext().getString(R.string.DIC_UNSUBSCRIBE_CONFIRM).replace("%@", mChannel.name),
                        new UnsubscribeToggleHandler(button, mChannel, mEvent, type, cell));
                break;
            case RENT:
                button.setEnabled(true); // TvodToggleHandler disables it on Yes; after No it stays usable
                confirm(getContext().getString(R.string.DIC_RENT_CONFIRM).replace("%@", mEvent.title),
                        new TvodToggleHandler(button, mEvent, type, mChannel, cell));
                break;
            default:
                // No result will come for other types, so the button is re-enabled at once.
                button.setEnabled(true);
                break;
        }
    }

    /** Adds the event to the watchlist, or takes it out when the button shows it is in. */
    private void watchlist(TextView button, WatchlistManager.WatchlistCallback listener) {
        // A selected button means the event is in the watchlist.
        if (button.isSelected()) {
            WatchlistManager.getInstance().removeFromWatchlist(mChannel, mEvent, false, null, listener);
        } else {
            WatchlistManager.getInstance().addToWatchlist(mChannel, mEvent, false, null, listener);
        }
    }

    private static void confirm(String message, NotificationManager.ItemListener handler) {
        // Labels and values pair by position: No gives false, Yes gives true.
        List<String> labels = Arrays.asList(ClientDictionary.getString(R.string.DIC_NO), ClientDictionary.getString(R.string.DIC_YES));
        ((ConfigDialogManager) NotificationManager.getInstance()).showConfirm(ClientDictionary.getString(R.string.DIC_CONFIRMATION),
                message, labels, Arrays.<Serializable>asList(false, true), handler);
    }

    /** Adds the metadata of the type (index -1: all of it) of the event shown to the list. */
    protected void collectMetadata(MetadataType type, int index, List<String> list) {
        if (mEvent == null) {
            return;
        }
        switch (type) {
            case ACTORS:
                addNames(mEvent.extendedParams.get("EVENT_EXTENDED_PARAMS_ACTORS"), list);
                break;
            case DIRECTORS:
                addNames(mEvent.extendedParams.get("EVENT_EXTENDED_PARAMS_DIRECTORS"), list);
                break;
            case GENRES:
                List<String> categories = ClientDictionary.getCategories(mEvent);
                // A valid index adds that one category; -1 or any out-of-range index adds them
                // all.
                list.addAll(index < 0 || index >= categories.size() ? categories : categories.subList(index, index + 1));
                break;
            case PARENTAL_RATING:
                addNames(mEvent.extendedParams.get("EVENT_EXTENDED_PARAMS_PARENTAL_RATING_STRING"), list);
                break;
            case SERIES_DATA:
                Object season = mEvent.extendedParams.get("EVENT_EXTENDED_PARAMS_SEASON_NUMBER");
                if (season != null) {
                    // E.g. season 2 with episode title "Pilot" gives "S2 Pilot"; without a title
                    // just "S2".
                    list.add("S" + season + (TextUtils.isEmpty(mEvent.episodeTitle) ? "" : " " + mEvent.episodeTitle));
                }
                break;
            case DURATION:
                if (mEvent.duration > 0) {
                    // Whole minutes, rounded down: 5,400,000 ms gives "90 min"; under a minute
                    // gives "0 min".
                    list.add((mEvent.duration / 60000) + " min");
                }
                break;
            case TIME_DATA:
                if (mEvent.startTime > 0) {
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    // E.g. "20:00 - 21:30", in the default locale.
                    list.add(format.format(new Date(mEvent.startTime)) + " - " + format.format(new Date(mEvent.getEndTime())));
                }
                break;
            case EVENT_ICONS:
            case VIDEO_FORMAT:
            case AUDIO_FORMAT:
                // The key comes from the type name, e.g. EVENT_EXTENDED_PARAMS_VIDEO_FORMAT.
                addNames(mEvent.extendedParams.get("EVENT_EXTENDED_PARAMS_" + type.name()), list);
                break;
            default:
                break;
        }
    }

    private static void addNames(Object value, List<String> list) {
        if (value instanceof java.util.Collection) {
            for (Object name : (java.util.Collection<?>) value) {
                // Each element is added as text; a null element becomes "null".
                list.add(String.valueOf(name));
            }
        } else if (value != null) {
            list.add(String.valueOf(value));
        }
    }

    /** The caption of the metadata type (the cast and director lines). */
    protected String getMetadataCaption(MetadataType type) {
        // Every type other than DIRECTORS gets the cast caption.
        return ClientDictionary.getString(type == MetadataType.DIRECTORS ? R.string.DIC_DIRECTOR : R.string.DIC_CAST);
    }

    /** Appends the record glyph to the time when the event is in the watchlist, sized to the line height. */
    protected void appendInlineIcons(SpannableStringBuilder data, List<String> icons, int lineHeight) {
        if (mInWatchlist && ClientDictionary.recordIconUnicode != null) {
            // A space separates the glyph from the time; the span covers only the glyph.
            data.append(" ");
            int start = data.length();
            data.append(ClientDictionary.recordIconUnicode);
            // Exclusive at both ends, so text appended later does not take the icon font.
            data.setSpan(new SpanUtils.FontColorSpan(ClientUiCommon.getTypeface(ClientUiCommon.FontStyle.ICONS), lineHeight,
                    ClientUiCommon.highlightColor), start, data.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    static void handleWatchResult(ScreenStateStore.ActionType type, DmChannel channel, DmEvent event,
                                  TextView view, GuideCellHolder cell, Exception error) {
        finish(view, cell, event, error, true);
    }

    static void handleWatchlistResult(ScreenStateStore.ActionType type, DmChannel channel, DmEvent event,
                                      TextView view, GuideCellHolder cell, Exception error, boolean enable) {
        // enable is the button's new selection: whether the event is now in the watchlist.
        finish(view, cell, event, error, enable);
    }

    static void handleSubscribeResult(ScreenStateStore.ActionType type, DmChannel channel, DmEvent event,
                                      TextView view, GuideCellHolder cell, Exception error) {
        finish(view, cell, event, error, true);
    }

    static void handleUnsubscribeResult(ScreenStateStore.ActionType type, DmChannel channel, DmEvent event,
                                        TextView view, GuideCellHolder cell, Exception error) {
        // False: after unsubscribing the button shows as unselected.
        finish(view, cell, event, error, false);
    }

    static void handleChannelActionResult(ScreenStateStore.ActionType type, DmChannel channel, DmEvent event,
                                          TextView view, GuideCellHolder cell, Exception error) {
        finish(view, cell, event, error, true);
    }

    static void handleTvodPurchaseResult(ScreenStateStore.ActionType type, DmChannel channel, DmEvent event,
                                         TextView view, GuideCellHolder cell, Exception error) {
        finish(view, cell, event, error, true);
    }

    private static void finish(TextView view, GuideCellHolder cell, DmEvent event, Exception error, boolean done) {
        // Re-enabled on every result, errors included.
        view.setEnabled(true);
        // On error the message is shown and the button's selection and the cell stay as they were.
        if (error != null) {
            NotificationView.NotificationItem item = new NotificationView.NotificationItem(NotificationManager.PRIORITY_HIGH);
            item.message = error.getMessage();
            NotificationManager manager = NotificationManager.getInstance();
            manager.show(manager.createItem(NotificationManager.LEVEL_2, NotificationManager.PRIORITY_HIGH,
                    NotificationManager.DELAY_LONG, item));
            return;
        }
        view.setSelected(done);
        if (cell != null) {
            // A null event keeps the cell's own event; the cell is redrawn either way.
            cell.update(event);
        }
    }
}
