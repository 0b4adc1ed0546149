package com.cisco.veop.client.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cisco.veop.client.ClientDictionary;
import com.cisco.veop.client.screendata.DmRequestManager;
import com.cisco.veop.client.screendata.ScreenDataLoader;
import com.cisco.veop.client.screendata.WatchlistManager;
import com.cisco.veop.client.widgets.ClientContentView;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.FetchPolicy;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_ui.utils.NavigationStack;
import com.cisco.veop.sf_ui.utils.NotificationManager;
import com.mobily.tv.R;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.framework.core.ui.dialogs.ConfigDialogManager;
import app.json.decode.registry.SvodPackage;

/**
 * The store and library screen: a filter bar and the grid of what the server lists for the filter
 * chosen (or the error state). It also holds the actions on an event that the action menus lead
 * to (rent or buy, subscribe, unsubscribe, watchlist): each asks to confirm where it costs or
 * ends something, sends the request, and its result handler shows the outcome on the action's
 * button.
 */
public class ScreenStateStore extends ClientContentView {

    /**
     * performAction handles only RENT, SUBSCRIBE, UNSUBSCRIBE and the two watchlist actions; every
     * other type falls to its default and does nothing.
     */
    public enum ActionType {
        CANCEL_BOOKING, CANCEL_EPISODE, CANCEL_SEASON, DELETE_EPISODE, DELETE_RECORDING, LIVE_RESTART, LIVE_RESTART_RETURN_TO_LIVE, MANAGE_RECORDING, PLAY, RECORD_ALL_EPISODES, RECORD_EPISODE, RECORD_EVENT, RECORD_SEASON, RENT, RESTART, RESUME, STOP_RECORDING, TRAILER, UNLOCK, WATCH,
        SUBSCRIBE, UNSUBSCRIBE, ADD_TO_WATCHLIST, REMOVE_FROM_WATCHLIST
    }

    /** The kind of page an action menu is on; a box set buys a bundle, a package page an SVOD package. */
    public enum ActionMenuType {
        ACTION_MENU_VOD_BOX_SET,
        ACTION_MENU_SVOD_PACKAGE_PAGE
    }

    /** Extras of an action, handed through to its result handler: on a package page, the package's offer. */
    public static class ActionParams {
        public SvodPackage.PackageOffer packageOffer;
    }

    /** A filter bar: the filter chosen now. */
    public static class FilterContainer {
        private Object filter;

        public Object getFilterContainerFilter() {
            return filter;
        }
    }

    /** The package offer an SVOD purchase buys (the package page shown). */
    static SvodPackage.PackageOffer purchaseSource = null;

    final NavigationDefs.Section section;
    /**
     * Every filter request adds its callback here; the copy-on-write set lets the set be iterated
     * while new requests add to it.
     */
    final Set<ScreenDataLoader.DataCallback> pendingDataCallbacks = new CopyOnWriteArraySet<>();
    private final FilterContainer filterBar = new FilterContainer();
    private final LinearLayout filters;
    private final LinearLayout grid;
    private final TextView emptyState;

    public ScreenStateStore(Context context, NavigationStack.NavigationDelegate navigationDelegate, NavigationDefs.Section section, List<DmEvent> filterItems) {
        super(context, navigationDelegate);
        this.section = section;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        filters = new LinearLayout(context);
        column.addView(filters);
        emptyState = new TextView(context);
        emptyState.setText(ClientDictionary.getString(R.string.DIC_FILTER_NO_CONTENT));
        emptyState.setVisibility(GONE);
        column.addView(emptyState);
        grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(grid);
        column.addView(scroll);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // One chip per filter item, labelled with its title; a tap chooses that filter.
        for (final DmEvent filter : filterItems) {
            TextView chip = new TextView(context);
            chip.setText(filter.title);
            chip.setPadding(24, 16, 24, 16);
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectFilter(filter);
                }
            });
            filters.addView(chip);
        }
        // With no filter items nothing is requested, the grid stays empty and the empty state
        // stays hidden.
        if (!filterItems.isEmpty()) {
            selectFilter(filterItems.get(0));
        }
    }

    /** Chooses the filter and asks the server for its content; the grid follows the answer. */
    public void selectFilter(DmEvent filter) {
        // Set before the request goes out, so the bar already holds the new filter when any answer
        // arrives.
        filterBar.filter = filter;
        // The section goes to the callback as its enum name, e.g. "STORE" or "LIBRARY".
        ItemFetchCallback callback = new ItemFetchCallback(this, filterBar, filter, section.name());
        pendingDataCallbacks.add(callback);
        // The flag is true only for the LIBRARY section.
        ScreenDataLoader.getInstance().loadFilterContent(section == NavigationDefs.Section.LIBRARY, filter, callback);
    }

    /**
     * The grid of the filter's items, each with its watchlist button as the server's watchlist has
     * it; with no items (or an error) the empty state shows instead.
     */
    void showFilterContent(Context context, boolean append, FilterContainer config, Object filter, Object contentItems, String key) {
        // Without append the old tiles are cleared first; with it, new tiles follow the existing
        // ones.
        if (!append) {
            grid.removeAllViews();
        }
        // A null list shows the empty state. With append set, the old tiles stay below it.
        emptyState.setVisibility(contentItems == null ? VISIBLE : GONE);
        if (contentItems == null) {
            return;
        }
        // contentItems must be a List of DmEvent; any other element type fails the cast.
        for (Object item : (List<?>) contentItems) {
            final DmEvent event = (DmEvent) item;
            LinearLayout tile = new LinearLayout(context);
            TextView title = new TextView(context);
            title.setText(event.title);
            tile.addView(title);
            final TextView watchlist = new TextView(context);
            // Only Boolean.TRUE under IN_WATCHLIST counts as being in the watchlist; a missing key
            // or any other value offers to add. extendedParams must not be null.
            watchlist.setText(ClientDictionary.getString(Boolean.TRUE.equals(event.extendedParams.get(ScreenDataLoader.IN_WATCHLIST))
                    ? R.string.DIC_ACTION_REMOVE_FROM_WATCHLIST : R.string.DIC_ACTION_ADD_TO_WATCHLIST));
            watchlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The direction is read from the button's current label, so the label written
                    // by the last answer decides the next change.
                    boolean add = ClientDictionary.getString(R.string.DIC_ACTION_ADD_TO_WATCHLIST).equals(watchlist.getText().toString());
                    // Disabled so that further taps send nothing until a result handler enables it
                    // again.
                    view.setEnabled(false);
                    ContentLoadListener listener = new ContentLoadListener(add ? ActionType.ADD_TO_WATCHLIST : ActionType.REMOVE_FROM_WATCHLIST,
                            watchlist, new ActionParams(), true);
                    if (add) {
                        // A grid tile has no channel, so none is passed.
                        WatchlistManager.getInstance().addToWatchlist(null, event, true, null, listener);
                    } else {
                        WatchlistManager.getInstance().removeFromWatchlist(null, event, true, null, listener);
                    }
                }
            });
            tile.addView(watchlist);
            grid.addView(tile);
        }
    }

    /**
     * Performs an action of an action menu on the event; view is the action's button, which shows
     * the outcome.
     */
    public static void performAction(ActionType actionType, DmChannel channel, DmEvent event, TextView view, ActionMenuType menuType,
            ActionParams params) {
        // view must not be null: its context builds the prompt and the view shows the outcome.
        Context context = view.getContext();
        // A null event gives an empty title in the rent prompt.
        String title = event == null ? "" : event.title;
        switch (actionType) {
            case RENT:
                // an SVOD package page buys the package's offer
                purchaseSource = menuType == ActionMenuType.ACTION_MENU_SVOD_PACKAGE_PAGE && params != null ? params.packageOffer : null;
                // String.replace fills every "%@" in the dictionary text with the title.
                confirm(context.getString(R.string.DIC_RENT_CONFIRM).replace("%@", title),
                        new RentalConfirmHandler(view, menuType, event, actionType, channel, params));
                break;
            case SUBSCRIBE:
                // SUBSCRIBE and UNSUBSCRIBE need a non-null channel, whose name fills the prompt.
                confirm(context.getString(R.string.DIC_SUBSCRIBE_CONFIRM).replace("%@", channel.name),
                        new SubscriptionConfirmHandler(view, channel, event, actionType, params));
                break;
            case UNSUBSCRIBE:
                confirm(context.getString(R.string.DIC_UNSUBSCRIBE_CONFIRM).replace("%@", channel.name),
                        new UnsubscribeConfirmHandler(view, channel, event, actionType, params));
                break;
            case ADD_TO_WATCHLIST:
                // Watchlist changes ask for no confirmation; the button stays disabled until the
                // result handler enables it.
                view.setEnabled(false);
                WatchlistManager.getInstance().addToWatchlist(channel, event, false, null,
                        new DetailLoadListener(actionType, view, params, false));
                break;
            case REMOVE_FROM_WATCHLIST:
                view.setEnabled(false);
                WatchlistManager.getInstance().removeFromWatchlist(channel, event, false, null,
                        new DetailLoadListener(actionType, view, params, false));
                break;
            default:
                break;
        }
    }

    private static void confirm(String message, NotificationManager.ItemListener handler) {
        // Labels in the order No, Yes; the values list pairs false with No and true with Yes. The
        // notification manager's instance must be a ConfigDialogManager, or the cast throws.
        List<String> labels = Arrays.asList(ClientDictionary.getString(R.string.DIC_NO), ClientDictionary.getString(R.string.DIC_YES));
        ((ConfigDialogManager) NotificationManager.getInstance()).showConfirm(ClientDictionary.getString(R.string.DIC_CONFIRMATION),
                message, labels, Arrays.asList(false, true), handler);
    }

    /** The purchase has its answer: what is entitled may have changed, so the next fetch bypasses cached data. */
    static void onPurchaseResponse() {
        FetchPolicy.getInstance().setForceRefresh(true);
    }

    /** A purchase (rent, box set, package) done: the button offers to watch; failed: its message shows and the button stays. */
    static void handlePurchaseResult(ActionType actionType, DmChannel channel, DmEvent event, TextView view, ActionMenuType menuType,
            ActionParams params, Exception error) {
        // Enabled again in both cases, so a failed purchase can be retried from the same button.
        view.setEnabled(true);
        if (error == null) {
            view.setText(ClientDictionary.getString(R.string.DIC_ACTION_WATCH));
        } else {
            showError(view.getContext(), error);
        }
    }

    /** A channel request answered: the button takes its action again; a failure shows its message. */
    static void handleChannelResult(ActionType actionType, DmChannel channel, DmEvent event, TextView view, ActionParams params, Exception error) {
        view.setEnabled(true);
        if (error != null) {
            showError(view.getContext(), error);
        }
    }

    /** A subscription (or channel update) answered: subscribed, the button offers to unsubscribe. */
    static void handleChannelUpdateResult(ActionType actionType, DmChannel channel, DmEvent event, TextView view, ActionParams params,
            Exception error, boolean update) {
        view.setEnabled(true);
        if (error == null) {
            view.setText(ClientDictionary.getString(R.string.DIC_ACTION_UNSUBSCRIBE));
        } else {
            showError(view.getContext(), error);
        }
    }

    /** An unsubscribe answered: done, the button offers to subscribe again. */
    static void handleUnsubscribeResult(ActionType actionType, DmChannel channel, DmEvent event, TextView view, ActionParams params,
            Exception error) {
        view.setEnabled(true);
        if (error == null) {
            view.setText(ClientDictionary.getString(R.string.DIC_ACTION_SUBSCRIBE));
        } else {
            showError(view.getContext(), error);
        }
    }

    /** A watchlist change answered: the button offers the opposite change; a failure shows the watchlist message. */
    static void handleWatchlistResult(ActionType actionType, DmChannel channel, DmEvent event, TextView view, ActionParams params,
            Exception error, boolean refresh) {
        view.setEnabled(true);
        if (error == null) {
            // The label swaps: an added item offers removal and a removed one offers adding. The
            // grid's click reads this label to choose the next change.
            view.setText(ClientDictionary.getString(actionType == ActionType.ADD_TO_WATCHLIST
                    ? R.string.DIC_ACTION_REMOVE_FROM_WATCHLIST : R.string.DIC_ACTION_ADD_TO_WATCHLIST));
        } else {
            // The id must name a string array with the title at index 0 and the message at index
            // 1; a shorter array throws.
            String[] lines = view.getResources().getStringArray(WatchlistManager.getInstance().getErrorStringId(error));
            new AlertDialog.Builder(view.getContext()).setTitle(lines[0]).setMessage(lines[1]).setPositiveButton(android.R.string.ok, null).show();
        }
    }

    private static void showError(Context context, Exception error) {
        // Logged before the dialog. getMessage may be null, which leaves the dialog without text.
        Logger.ignoreException(error);
        new AlertDialog.Builder(context).setMessage(error.getMessage()).setPositiveButton(android.R.string.ok, null).show();
    }
}
