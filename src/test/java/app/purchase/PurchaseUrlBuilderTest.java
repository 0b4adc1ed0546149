/*
 * Exercises store URL building and store redirect handling through the OfflineManager singleton
 * against a local app server. Setup starts the server before launching the main activity, and the
 * expected URLs begin with the address that start returns. One test checks the query parameters
 * and signature key of generated store URLs. The other feeds redirect URIs to fetchUri and records
 * which callback methods fire and in what order.
 */
package app.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.cisco.veop.client.MainActivity;
import com.cisco.veop.client.offline.ContentInfo;
import com.cisco.veop.client.offline.OfflineManager;
import com.cisco.veop.client.offline.OfflineStore;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmOffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.json.decode.registry.Purchases;
import appserver.LocalAppServer;

@RunWith(AppTestRunner.class)
public class PurchaseUrlBuilderTest {
    /**
     * Address returned by LocalAppServer.start; every generated URL and redirect URI in these
     * tests is expected to begin with it.
     */
    private String base;

    @Before
    public void start() throws Exception {
        base = LocalAppServer.start();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void webStoreUrlsCarryTheirParametersAndSignature() throws Exception {
        String url = OfflineManager.getInstance().resolveKey("ch-1");
        // The prefix fixes the path, the channel id passed in and the session token, in that
        // order; the trailing & means more parameters follow.
        assertTrue(url, url.startsWith(base + "/store/upsellpackages?channel_id=ch-1&sessionToken=invalid_token&"));
        Uri uri = Uri.parse(url);
        assertEquals(base + "/sessionguard/", uri.getQueryParameter("redirect_uri"));
        assertEquals("android", uri.getQueryParameter("device_type"));
        // The signed text is everything between '?' and the last &key=. Key must therefore be the
        // final parameter, and its value covers all earlier parameters in their exact order, so
        // reordering them changes the expected key.
        String signed = url.substring(url.indexOf('?') + 1, url.lastIndexOf("&key="));
        assertEquals(ApiConstants.sign(signed), uri.getQueryParameter("key"));

        DmEvent event = new DmEvent();
        event.id = "ev-102";
        event.title = "Harbour Lights";
        Purchases.PurchaseList purchases = new Purchases.PurchaseList();
        DmOffer offer = new DmOffer();
        offer.setOfferName("Rent HD");
        purchases.offers.add(offer);
        // The offer reaches the content through the event's extended parameters under this key;
        // its name is expected back as purchaseOptionKey.
        event.extendedParams.put("EVENT_EXTENDED_PARAMS_PURCHASES", purchases);
        ContentInfo content = ContentInfo.create();
        content.populateFrom(event, "poster.png");
        Uri summary = Uri.parse(OfflineManager.getInstance().getMediaUrl(content));
        assertEquals("/store/purchasesummary", summary.getPath());
        assertEquals("Harbour Lights", summary.getQueryParameter("contentName"));
        assertEquals("Rent HD", summary.getQueryParameter("purchaseOptionKey"));
    }

    @Test
    public void storeRedirectsReachTheCallback() {
        List<String> calls = new ArrayList<>();
        // Records each callback in order, so the final list shows which redirect produced which
        // outcome and that onStart and onDismiss are not called here.
        OfflineStore.Callback<String> callback = new OfflineStore.Callback<String>() {
            public void onStart(String message) { calls.add("start"); }
            public void onSuccess(String result) { calls.add("success"); }
            public void onError(String message) { calls.add("error " + message); }
            public void onCancel() { calls.add("cancel"); }
            public void onDismiss() { calls.add("dismiss"); }
        };
        OfflineManager offline = OfflineManager.getInstance();
        assertTrue(offline.fetchUri(Uri.parse(base + "/store/return?response_code=EVP0013"), "TVOD", callback));
        // Returns false yet still reports onCancel, the second entry of the expected list.
        assertFalse(offline.fetchUri(Uri.parse(base + "/store/return?response_code=EVP0006"), "SVOD", callback));
        // A showMenu redirect with no response code is handled (true) but reported to onError with
        // the text showMenu.
        assertTrue(offline.fetchUri(Uri.parse(base + "/store/return?showMenu=true"), "WEBSTORE", callback));
        // A code that only begins like the accepted one is rejected and, as the list holds three
        // entries for four calls, triggers no callback at all.
        assertFalse(offline.fetchUri(Uri.parse(base + "/store/return?response_code=EVP0013x"), "OTHER", callback));
        assertEquals(List.of("success", "cancel", "error showMenu"), calls);
    }
}
