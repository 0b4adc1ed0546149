/*
 * Tests ScreenStateStore in two ways. First, as a grid of store or library items fetched per
 * filter from the local server. Second, through its static performAction for rent, subscribe and
 * unsubscribe, each of which asks in an AlertDialog before it acts and then relabels the button it
 * was given. BillingStandIn.setPaid decides whether payment succeeds. Tests that turn it on turn
 * it off again in finally, so the next test starts unpaid. Each test gets a new activity that
 * serves as the views' context.
 */
package com.cisco.veop.client.screens;

import static com.cisco.veop.client.screens.SettingsScreenTest.await;
import static com.cisco.veop.client.screens.SettingsScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cisco.veop.client.MainActivity;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmOffer;
import com.mobily.tv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

import app.json.decode.registry.Purchases;
import app.json.decode.registry.SvodPackage;
import appserver.BillingStandIn;
import appserver.LocalAppServer;

/** The store and library grid, and the actions the action menus lead to: rent, subscribe, unsubscribe, watchlist. */
@RunWith(AppTestRunner.class)
public class ScreenStateStoreTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        LocalAppServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Filters and the event being acted on are both bare DmEvents with the same string as id and
     * title. For example, filter("movies") has id and title both set to "movies".
     */
    private static DmEvent filter(String id) {
        DmEvent filter = new DmEvent();
        filter.id = id;
        filter.title = id;
        return filter;
    }

    /** Answers the confirm dialog; then waits until the button has its outcome (enabled again). */
    private static void answer(int button, TextView action) throws InterruptedException {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs the dialog's click work before the wait for the button to be enabled again.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> action.isEnabled());
    }

    @Test
    public void storeAndLibraryFiltersShowWhatTheServerListsAndAnErrorShowsTheErrorState() throws Exception {
        // The store starts on the first filter in the list, movies. The null argument is passed
        // through as it stands.
        ScreenStateStore store = new ScreenStateStore(activity, null, NavigationDefs.Section.STORE,
                Arrays.asList(filter("movies"), filter("documentaries")));
        // text returns null until a loaded tile with that exact title exists, so this wait marks
        // the first page arriving.
        await(() -> text(store, "Night Patrol") != null);
        assertTrue(text(store, "Desert Crossing") != null && text(store, "Harbour Lights") != null);
        store.selectFilter(filter("documentaries"));
        // Night Patrol belongs to movies only, so its absence, together with Atlas of Stars
        // appearing, shows the grid switched to documentaries.
        await(() -> text(store, "Night Patrol") == null && text(store, "Atlas of Stars") != null);

        ScreenStateStore library = new ScreenStateStore(activity, null, NavigationDefs.Section.LIBRARY,
                Collections.singletonList(filter("recordings")));
        // The empty-state view is taken before loading ends. The check then makes sure it is still
        // visible once the recordings request has been answered.
        TextView errorState = text(library, "Nothing to show here.");
        // An empty pendingDataCallbacks means no request from this grid is still waiting for an
        // answer.
        await(() -> library.pendingDataCallbacks.isEmpty());
        assertEquals(View.VISIBLE, errorState.getVisibility());
    }

    @Test
    public void watchlistButtonOfAnItemAddsAndRemoves() throws Exception {
        ScreenStateStore store = new ScreenStateStore(activity, null, NavigationDefs.Section.STORE,
                Collections.singletonList(filter("series")));
        await(() -> text(store, "The Quiet Coast") != null);
        // A tile is the title's parent. Its child 1 is the watchlist button, whose label flips
        // once the server answers.
        LinearLayout tile = (LinearLayout) text(store, "The Quiet Coast").getParent();
        TextView button = (TextView) tile.getChildAt(1);
        button.performClick();
        await(() -> "Remove from watchlist".equals(button.getText().toString()));
        button.performClick();
        await(() -> "Add to watchlist".equals(button.getText().toString()));
    }

    @Test
    public void rentingUnpaidFailsWithItsMessageAndPaidUnlocks() throws Exception {
        // The event is given a purchase list under the key performAction reads, with one TVOD
        // offer whose key is rent-ev-103.
        DmEvent event = filter("ev-103");
        Purchases.PurchaseList offers = new Purchases.PurchaseList();
        DmOffer offer = new DmOffer();
        offer.setOfferKey("rent-ev-103");
        offer.setOfferType("TVOD");
        offers.offers.add(offer);
        event.extendedParams.put("EVENT_EXTENDED_PARAMS_PURCHASES", offers);
        // A detached TextView is enough as the action button, since the test only reads its label
        // and enabled state.
        TextView rent = new TextView(activity);
        rent.setText("Rent");

        // Passing no channel, no menu type and empty params takes the plain rent path.
        ScreenStateStore.performAction(ScreenStateStore.ActionType.RENT, null, event, rent, null, new ScreenStateStore.ActionParams());
        answer(DialogInterface.BUTTON_POSITIVE, rent);
        // With payment off, the rent ends in a message dialog and the label stays "Rent".
        assertEquals("payment declined: the account is not paid", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("Rent", rent.getText().toString());
        ScreenStateStore.ActionParams packagePage = new ScreenStateStore.ActionParams();
        // Renting from an SVOD package page carries the package offer in the params. Unpaid, it
        // also leaves the label as it was.
        packagePage.packageOffer = new SvodPackage.PackageOffer("svod-sports", "SVOD");
        ScreenStateStore.performAction(ScreenStateStore.ActionType.RENT, null, event, rent,
                ScreenStateStore.ActionMenuType.ACTION_MENU_SVOD_PACKAGE_PAGE, packagePage);
        answer(DialogInterface.BUTTON_POSITIVE, rent);
        assertEquals("Rent", rent.getText().toString());

        BillingStandIn.setPaid(true);
        try {
            ScreenStateStore.performAction(ScreenStateStore.ActionType.RENT, null, event, rent, null, new ScreenStateStore.ActionParams());
            answer(DialogInterface.BUTTON_POSITIVE, rent);
        } finally {
            BillingStandIn.setPaid(false);
        }
        // Only a paid rent changes the label to "Watch".
        assertEquals("Watch", rent.getText().toString());
    }

    @Test
    public void subscribeAndUnsubscribeAskFirstAndShowTheOutcome() throws Exception {
        DmChannel channel = new DmChannel();
        channel.id = "ch-2";
        channel.name = "Sport One";
        TextView button = new TextView(activity);
        button.setText("Subscribe");

        // Subscribe needs only the channel, so the event, menu type and params are null.
        ScreenStateStore.performAction(ScreenStateStore.ActionType.SUBSCRIBE, channel, null, button, null, null);
        assertTrue(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString().contains("Sport One"));
        answer(DialogInterface.BUTTON_POSITIVE, button);
        // While unpaid, confirming a subscription leaves the label unchanged.
        assertEquals("Subscribe", button.getText().toString());

        BillingStandIn.setPaid(true);
        try {
            ScreenStateStore.performAction(ScreenStateStore.ActionType.SUBSCRIBE, channel, null, button, null, null);
            answer(DialogInterface.BUTTON_POSITIVE, button);
        } finally {
            BillingStandIn.setPaid(false);
        }
        assertEquals("Unsubscribe", button.getText().toString());

        ScreenStateStore.performAction(ScreenStateStore.ActionType.UNSUBSCRIBE, channel, null, button, null, null);
        // BUTTON_NEGATIVE declines the dialog. The button still comes back enabled, and its label
        // does not change.
        answer(DialogInterface.BUTTON_NEGATIVE, button);
        assertEquals("Unsubscribe", button.getText().toString());
        ScreenStateStore.performAction(ScreenStateStore.ActionType.UNSUBSCRIBE, channel, null, button, null, null);
        answer(DialogInterface.BUTTON_POSITIVE, button);
        assertEquals("Subscribe", button.getText().toString());
        // The subscription was already removed, so a third unsubscribe makes the server answer
        // with an error, and the dialog shows that message.
        ScreenStateStore.performAction(ScreenStateStore.ActionType.UNSUBSCRIBE, channel, null, button, null, null);
        answer(DialogInterface.BUTTON_POSITIVE, button);
        assertEquals("no subscription to ch-2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
