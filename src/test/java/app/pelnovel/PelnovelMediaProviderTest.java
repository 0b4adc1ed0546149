/*
 * Checks how PelnovelMediaProvider fills playback params from a streaming session. The cases are
 * clear linear content, DRM content whose blob carries the asset id and auth token, and an unknown
 * content type. It also checks that the provider's broadcast receiver accepts app info text with
 * only an opening quote.
 */
package app.pelnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.media.client.core.playback.ProviderBase;
import com.cisco.veop.sf_sdk.dm.DmStreamingSessionObject;
import com.solvolia.pelnovel.api.generic.PelnoVelProtectionType;
import com.solvolia.pelnovel.api.media.PelnoVelStreamViewingSession.PelnoVelStreamViewingSessionType;
import com.solvolia.pelnovel.impl.generic.PelnoVelAppInfoImpl;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import com.cisco.veop.client.AppTestRunner;

@RunWith(AppTestRunner.class)
public class PelnovelMediaProviderTest {

    /**
     * Builds a session with a fixed local playback URL and the given content type, DRM type and
     * blob.
     */
    private static DmStreamingSessionObject session(String type, String drm, String blob) {
        DmStreamingSessionObject so = new DmStreamingSessionObject();
        so.setSessionPlaybackUrl("http://localhost/stream.m3u8");
        so.setSessionContentType(type);
        so.setSessionDrmType(drm);
        so.setSessionDrmBlob(blob);
        return so;
    }

    @Test
    public void streamPlaybackInfoForClearAndProtectedContent() throws Exception {
        PelnoVelManagerTest.startProgram();
        ProviderBase provider = ProviderBase.get("PelnoVelMediaPlaybackSessionProvider");
        Map<String, Object> clear = new HashMap<>();
        // An empty DRM type gives no protection and a live session type; the URL is copied
        // unchanged.
        provider.populateParams(session("linear", "", ""), clear);
        assertEquals("http://localhost/stream.m3u8", clear.get("MEDIA_PARAM_URL"));
        assertEquals(PelnoVelProtectionType.PELNOVEL_PROTECTION_TYPE_NONE, clear.get(PelnovelMediaProvider.KEY_DRM_TYPE));
        assertEquals(PelnoVelStreamViewingSessionType.PELNOVEL_VIEWING_SESSION_TYPE_LIVE_STREAM, clear.get(PelnovelMediaProvider.KEY_SESSION_TYPE));

        Map<String, Object> drm = new HashMap<>();
        // The blob's keys may come in any order, and a trailing item without = does not break
        // parsing; tstv-restart maps to a VOD session.
        provider.populateParams(session("tstv-restart", PelnoVelManager.LOWER_TAG, "AuthToken=AQI=&AssetId=A1&x"), drm);
        assertEquals(PelnoVelProtectionType.PELNOVEL_PROTECTION_TYPE_PELNOVEL_DRM, drm.get(PelnovelMediaProvider.KEY_DRM_TYPE));
        assertEquals("A1", drm.get(PelnovelMediaProvider.KEY_CONTENT_ID));
        // The token's value is expected in hex form.
        assertEquals("0102", drm.get(PelnovelMediaProvider.KEY_DRM_TOKEN));
        assertEquals(PelnoVelStreamViewingSessionType.PELNOVEL_VIEWING_SESSION_TYPE_VOD, drm.get(PelnovelMediaProvider.KEY_SESSION_TYPE));

        // An unknown content type such as radio throws.
        assertThrows(Exception.class, () -> provider.populateParams(session("radio", "", ""), new HashMap<>()));
    }

    /** App info from the stream with only its opening quote: the provider's receiver takes it without failing. */
    @Test
    public void appInfoWithOnlyAnOpeningQuoteDoesNotCrash() {
        PelnoVelManagerTest.startProgram();
        Intent intent = new Intent("com.solvolia.pelnovel.action.PELNOVEL_ACTION_NOTIFCATION");
        intent.addCategory("com.solvolia.pelnovel.media.category.PELNOVEL_CATEGORY_APP_INFO_AVAILABLE");
        intent.putExtra("pelnovelExtraAppInformation", new PelnoVelAppInfoImpl("\"TuneTo=5"));
        // sendBroadcastSync runs the receivers on this thread, so an exception in them would fail
        // this test.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcastSync(intent);
    }
}
