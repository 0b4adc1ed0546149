/*
 * Drives a real MainActivity against the local app server to check the Store and Library screens
 * opened from the hub menu. Before the activity starts, the test writes a device id into the
 * default shared preferences and then puts one event on the watchlist. It opens Store, checks the
 * filter row order and the watchlist label, and switches filters until only the empty-state label
 * shows. It then buys one event with billing set to paid, opens Library and finds that item only
 * under its classification.
 */
package com.cisco.veop.client.screens;

import static com.cisco.veop.client.screens.SettingsScreenTest.await;
import static com.cisco.veop.client.screens.SettingsScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cisco.veop.client.AppTestRunner;
import com.cisco.veop.client.MainActivity;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmOffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.json.decode.registry.ContentRepository;
import app.navigation.NavigationBase;
import app.navigation.ScreenRegion;
import appserver.BillingStandIn;
import appserver.LocalAppServer;

/** Store and Library from the hub menu: the server's classifications as filters, each filter's items, the empty state, the watchlist. */
@RunWith(AppTestRunner.class)
public class StoreScreenTest {

    /**
     * Clicks the hub item by its label, then drains the main looper so the navigation runs. It
     * then takes the content view of the current screen. Store and Library must both land on
     * StoreScreen, or the cast throws ClassCastException.
     */
    private static View open(ViewGroup hub, String item) {
        text(hub, item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((StoreScreen) NavigationBase.getInstance().getNavigator().getCurrentScreen()).getView(ScreenRegion.CONTENT);
    }

    @Test
    public void storeAndLibraryFilterByTheServersClassifications() throws Exception {
        LocalAppServer.start();
        // The file name made of the package name plus "_preferences", opened with mode 0, is the
        // default shared preferences file. Writing it before buildActivity lets the app read this
        // device id at startup.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_preferences", 0)
                .edit().putString("DEVICE_ID", "dev-store").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup hub = (ViewGroup) activity.getContentStack().container.getChildAt(0);
        DmEvent desert = new DmEvent();
        desert.id = "ev-101";
        // The later check on the Desert Crossing row expects it to already be on the watchlist.
        // This id must match that server item for the label to read "Remove from watchlist".
        ContentRepository.getInstance().addToWatchlist(null, desert, false, false);

        View store = open(hub, "Store");
        await(() -> text(store, "Night Patrol") != null);
        // texts joins the labels beside Movies with single spaces, so this checks the row holds
        // exactly these five filters, in this order.
        assertEquals("Movies Kids Series Documentaries Channels", texts((ViewGroup) text(store, "Movies").getParent()));
        // Child 1 of the item's row is taken as its watchlist button; a different row layout
        // breaks this index.
        TextView watchlist = (TextView) ((LinearLayout) text(store, "Desert Crossing").getParent()).getChildAt(1);
        assertEquals("Remove from watchlist", watchlist.getText().toString());
        text(store, "Documentaries").performClick();
        await(() -> text(store, "Night Patrol") == null && text(store, "Atlas of Stars") != null);
        text(store, "Kids").performClick();
        // Kids leaves no items, so the empty-state label has to become visible.
        await(() -> text(store, "Atlas of Stars") == null && text(store, "Nothing to show here.").getVisibility() == View.VISIBLE);

        // the library lists what was bought, by classification
        DmOffer offer = new DmOffer();
        offer.setOfferKey("rent-ev-104");
        DmEvent atlas = new DmEvent();
        atlas.id = "ev-104";
        // Billing counts as paid only for this purchase. The finally block sets it back so later
        // code and tests see an unpaid account even if the purchase throws.
        BillingStandIn.setPaid(true);
        try {
            ContentRepository.getInstance().purchaseOffer(atlas, offer);
        } finally {
            BillingStandIn.setPaid(false);
        }
        View library = open(hub, "Library");
        // Library opens on Movies and shows the empty state there, because the only purchase is
        // filed under Documentaries.
        await(() -> text(library, "Movies") != null && text(library, "Nothing to show here.").getVisibility() == View.VISIBLE);
        text(library, "Documentaries").performClick();
        await(() -> text(library, "Atlas of Stars") != null);
        assertEquals(View.GONE, text(library, "Nothing to show here.").getVisibility());
    }

    /**
     * For a row holding labels A, B and C this returns "A B C". Each child must be a TextView, or
     * the cast throws.
     */
    private static String texts(ViewGroup row) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            texts.append(i == 0 ? "" : " ").append(((TextView) row.getChildAt(i)).getText());
        }
        return texts.toString();
    }
}
