package com.cisco.veop.client.screendata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.MainActivity;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmOffer;
import com.cisco.veop.sf_sdk.dm.DmStoreClassification;
import com.mobily.tv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.json.decode.registry.Purchases;
import app.media.sdk.core.decode.registry.ServiceErrors;
import app.platform.core.base.Settings;
import appserver.BillingStandIn;
import appserver.LocalAppServer;

@RunWith(AppTestRunner.class)
public class ScreenDataManagersTest {

    @Before
    public void start() throws Exception {
        LocalAppServer.start();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Runs the main looper until the condition holds (background work posts its results there). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after ten seconds and fails with "timed out" instead of hanging.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Builds an event with one TVOD offer, keyed "rent-" plus the id, stored under the purchases
     * extended parameter where the purchase path reads offers.
     */
    static DmEvent rentable(String id) {
        DmEvent event = new DmEvent();
        event.id = id;
        Purchases.PurchaseList offers = new Purchases.PurchaseList();
        DmOffer offer = new DmOffer();
        offer.setOfferKey("rent-" + id);
        offer.setOfferType("TVOD");
        offers.offers.add(offer);
        event.extendedParams.put("EVENT_EXTENDED_PARAMS_PURCHASES", offers);
        return event;
    }

    @Test
    public void purchaseIsRefusedUnpaidAndEntitlementsComeFromTheServer() throws Exception {
        List<Object> outcome = new ArrayList<>();
        PurchaseManager.EventListener listener = new PurchaseManager.EventListener() {
            public void onSuccess(DmEvent target) {
                outcome.add("paid");
            }

            public void onError(DmEvent target, Exception ex) {
                outcome.add(ex);
            }
        };
        PurchaseManager.getInstance().purchaseEvent(rentable("ev-101"), ClientUiCommon.OfferType.TVOD, listener);
        await(() -> !outcome.isEmpty());
        assertEquals("payment declined: the account is not paid", ((Exception) outcome.get(0)).getMessage());

        BillingStandIn.setPaid(true);
        try {
            PurchaseManager.getInstance().purchaseEvent(rentable("ev-101"), ClientUiCommon.OfferType.TVOD, listener);
            // Counts are cumulative, so size 2 means this second purchase has answered.
            await(() -> outcome.size() == 2);
            assertEquals("paid", outcome.get(1));
        } finally {
            BillingStandIn.setPaid(false);
        }
        // the android platform's registry names TVOD purchase but not CDVR
        assertTrue(PurchaseManager.hasTvodPurchase());
        assertFalse(PurchaseManager.hasCdvr());
    }

    @Test
    public void watchlistAddRemoveAndRemovingWhatIsNotThere() throws Exception {
        DmEvent event = new DmEvent();
        event.id = "ev-105";
        event.type = "show";
        List<Object> outcome = new ArrayList<>();
        WatchlistManager.WatchlistCallback callback = new WatchlistManager.WatchlistCallback() {
            public void onSuccess(DmChannel channel, DmEvent e) {
                outcome.add("ok");
            }

            public void onError(DmChannel channel, DmEvent e, Exception ex) {
                outcome.add(ex);
            }
        };
        // A null channel is passed, so only the event identifies the watchlist item.
        WatchlistManager.getInstance().addToWatchlist(null, event, true, null, callback);
        await(() -> outcome.size() == 1);
        WatchlistManager.getInstance().removeFromWatchlist(null, event, true, null, callback);
        await(() -> outcome.size() == 2);
        // Removing the same event a second time fails: the server answers 404, and the manager
        // maps that to its general watchlist error string.
        WatchlistManager.getInstance().removeFromWatchlist(null, event, true, null, callback);
        // Each await waits for the previous answer, so add, remove and the second remove reach the
        // server in that order.
        await(() -> outcome.size() == 3);
        assertEquals("ok", outcome.get(0));
        assertEquals("ok", outcome.get(1));
        assertEquals(404, ((ServiceErrors.ServiceException) outcome.get(2)).statusCode);
        assertEquals(R.array.DIC_ERROR_WATCHLIST_GENERAL, WatchlistManager.getInstance().getErrorStringId((Exception) outcome.get(2)));
    }

    @Test
    public void accessInfoAndPinChangeThroughTheServer() throws Exception {
        // The second argument is false here and again when a fresh instance is built at the end.
        AccessControlManager manager = new AccessControlManager(RuntimeEnvironment.getApplication(), false);
        List<Object> info = new ArrayList<>();
        manager.loadInfo(new AccessControlManager.AccessRequest(AccessControlManager.AccessType.PLAYBACK),
                new AccessControlManager.InfoListener() {
                    public void onLoaded(AccessControlManager.AccessRequest r, boolean enabled, int seconds, long offset, boolean worked) {
                        info.add(enabled + "/" + seconds + "/" + worked);
                    }

                    public void onError(AccessControlManager.AccessRequest r, Exception ex) {
                        info.add(ex);
                    }
                });
        await(() -> !info.isEmpty());
        // Recorded as enabled/seconds/worked: access control is on with 3600 seconds.
        assertEquals("true/3600/false", info.get(0));

        List<String> done = new ArrayList<>();
        AccessControlManager.UpdateListener listener = new AccessControlManager.UpdateListener() {
            public void onSuccess() {
                done.add("ok");
            }

            public void onError(Exception ex) {
                done.add("error");
            }
        };
        // An update from old key "0000" leaves no key stored; the listener records only that it
        // answered, not whether it succeeded.
        manager.updateKey(AccessControlManager.AccessType.PLAYBACK, "0000", "5678", listener);
        await(() -> done.size() == 1);
        assertNull(manager.getKey());
        // From old key "1234" the update takes, and the new key is returned.
        manager.updateKey(AccessControlManager.AccessType.PLAYBACK, "1234", "5678", listener);
        await(() -> done.size() == 2);
        assertEquals("5678", manager.getKey());
        // A fresh manager reads the same key, so the key outlives the instance that set it.
        assertEquals("5678", new AccessControlManager(RuntimeEnvironment.getApplication(), false).getKey());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void classificationCoverIsCachedOnceAndNonLeafRefused() throws Exception {
        List<Object> results = new ArrayList<>();
        ImageCache.ImageListener listener = new ImageCache.ImageListener() {
            public void onLoaded(DmStoreClassification cls, Bitmap bitmap) {
                results.add(bitmap);
            }

            public void onError(DmStoreClassification cls, Exception ex) {
                results.add(ex);
            }
        };
        DmStoreClassification folder = new DmStoreClassification();
        folder.id = "all";
        // A classification without isLeaf set is refused with an exception instead of an image.
        ImageCache.getInstance().loadImage(this, folder, 32, 18, listener, RuntimeEnvironment.getApplication());
        await(() -> results.size() == 1);
        assertTrue(results.get(0) instanceof Exception);

        DmStoreClassification leaf = new DmStoreClassification();
        leaf.id = "documentaries";
        leaf.isLeaf = true;
        // The cache file name encodes the requested size and the classification id.
        File cached = new File(Settings.getStorage().getCacheDirectory(), "w32h18_documentaries.image");
        // Deleting first makes the next load fetch and write the file again instead of reusing one
        // left by an earlier run.
        cached.delete();
        ImageCache.getInstance().loadImage(this, leaf, 32, 18, listener, RuntimeEnvironment.getApplication());
        await(() -> results.size() == 2);
        assertEquals(32, ((Bitmap) results.get(1)).getWidth());
        assertTrue(cached.isFile());
        long written = cached.lastModified();

        ImageCache.getInstance().loadImage(this, leaf, 32, 18, listener, RuntimeEnvironment.getApplication());
        await(() -> results.size() == 3);
        assertTrue(results.get(2) instanceof Bitmap);
        // An unchanged modification time shows that the third load read the cached file without
        // writing it again.
        assertEquals(written, cached.lastModified());
    }
}
