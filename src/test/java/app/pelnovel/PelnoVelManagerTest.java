/*
 * Starts the program through MainActivity and exercises the PelnoVelManager singleton. The tests
 * cover initialisation status and version, a device activation the licence side refuses,
 * activation without an auth type or after shutdown, and secure sessions opened toward loopback
 * sockets. Callbacks are collected as strings, and most arrive only once the main looper is idled,
 * so each test idles before asserting.
 */
package app.pelnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.media.client.core.playback.ProviderBase;
import com.cisco.veop.client.MainActivity;
import com.cisco.veop.sf_sdk.dm.DmStreamingSessionObject;
import com.solvolia.pelnovel.standin.PelnoVelNativeLayer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class PelnoVelManagerTest {

    /**
     * Shared by the other tests in this package: sets up MainActivity, runs its queued start-up
     * work on the main looper, then returns the manager singleton.
     */
    static PelnoVelManager startProgram() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return PelnoVelManager.getInstance();
    }

    /**
     * Records success as success plus status, and failure as reason plus status.
     */
    static PelnoVelManager.ActivationListener recorder(final List<String> heard) {
        return new PelnoVelManager.ActivationListener() {
            @Override
            public void onActivationSuccess(int status, int extended) {
                heard.add("success " + status);
            }

            @Override
            public void onActivationFailure(PelnoVelManager.ActivationFailReason reason, int status, int extended) {
                heard.add(reason + " " + status);
            }
        };
    }

    @Test
    public void startInitialisesTheSdkWithItsStatusAndVersion() {
        PelnoVelManager manager = startProgram();
        assertTrue(manager.isInitialized());
        assertEquals(PelnoVelNativeLayer.VERSION, manager.getDrmVersion());
        assertFalse(manager.getUniqueDeviceId().isEmpty());
        final List<String> heard = new ArrayList<>();
        // A second initialize on a started manager still reports success with status 0, delivered
        // only after the looper idles.
        manager.initialize((ok, status) -> heard.add(ok + " " + status));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("true 0"), heard);
        // The silent activation at start found no activated device.
        assertFalse(manager.isActivated());
    }

    @Test
    public void activationIsRefusedByTheLicenceSideAndProtectedPlaybackWithIt() throws Exception {
        PelnoVelManager manager = startProgram();
        List<String> heard = new ArrayList<>();
        manager.setDeactivationListener(() -> heard.add("deactivated"));
        Map<String, Object> params = new HashMap<>();
        params.put(PelnoVelManager.AUTH_TYPE_KEY, "0");
        params.put(PelnoVelManager.USERNAME_KEY, "user");
        params.put(PelnoVelManager.PASSWORD_KEY, "secret");
        manager.activateDevice(params, recorder(heard));
        // Registered after activateDevice, yet heard first, since neither result is delivered
        // until the looper idles.
        manager.setActivationCallback(activated -> heard.add("activation state " + activated));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("activation state false", "FAIL_PELNOVEL " + PelnoVelNativeLayer.LICENCE_REFUSED, "deactivated"), heard);
        assertFalse(manager.isActivated());
        // A refused activation leaves the device id empty.
        assertEquals("", manager.getDeviceId());

        ProviderBase provider = ProviderBase.get("PelnoVelMediaPlaybackSessionProvider");
        DmStreamingSessionObject so = new DmStreamingSessionObject();
        so.setSessionPlaybackUrl("http://localhost/protected.m3u8");
        so.setSessionContentType("vod");
        so.setSessionDrmType(PelnoVelManager.LOWER_TAG);
        // A DRM session for an unactivated device, which the provider must refuse.
        so.setSessionDrmBlob("AssetId=A1&AuthToken=AQI=");
        Map<String, Object> playParams = new HashMap<>();
        provider.populateParams(so, playParams);
        final List<Exception> errors = new ArrayList<>();
        // The errors are read without idling, so startPlayback must report synchronously;
        // onSessionReady adds null, which would fail the status check.
        provider.startPlayback(provider.createRequest(playParams), new ProviderBase.ProviderCallback() {
            public void onSessionReady(ProviderBase.ProviderRequest r, String url) { errors.add(null); }
            public void onSessionParams(ProviderBase.ProviderRequest r, Map<String, Object> p) { }
            public void onSessionError(ProviderBase.ProviderRequest r, Exception e) { errors.add(e); }
        });
        assertEquals(-1, ((PelnovelMediaProvider.PlaybackException) errors.get(0)).statusCode);
    }

    @Test
    public void activationWithoutAuthTypeOrBeforeInitialisationFails() {
        PelnoVelManager manager = startProgram();
        List<String> heard = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        params.put(PelnoVelManager.USERNAME_KEY, "user");
        // Without AUTH_TYPE_KEY, activation fails with status -10.
        manager.activateDevice(params, recorder(heard));
        manager.shutdown();
        // After shutdown the manager reports FAIL_OTHER_NOT_INITIALIZED with status 0; both
        // failures are delivered in call order.
        manager.activateDevice(params, recorder(heard));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("FAIL_PELNOVEL -10", "FAIL_OTHER_NOT_INITIALIZED 0"), heard);
        assertFalse(manager.isActivated());
    }

    @Test
    public void secureSessionTowardALoopbackPeerTellsItsListeners() throws Exception {
        PelnoVelManager manager = startProgram();
        List<String> heard = new ArrayList<>();
        PelnoVelManager.SecureSessionListener listener = (secure, near) -> heard.add(secure + " " + near);
        manager.addSessionListener(listener);
        // Port 0, backlog 1, on loopback; the system queues the manager's connection even though
        // accept is never called.
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            manager.openSecureSession(peer.getInetAddress().getHostAddress(), peer.getLocalPort());
            ShadowLooper.idleMainLooper();
            // Closing reports false false to the listener.
            manager.closeSecureSession();
        }
        assertEquals(List.of("true true", "false false"), heard);

        // A peer that does not answer leaves the session unsecured, and nothing changes.
        int closedPort;
        // Opening and closing a socket yields a port that nothing listens on.
        try (ServerSocket gone = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = gone.getLocalPort();
        }
        manager.openSecureSession(InetAddress.getLoopbackAddress().getHostAddress(), closedPort);
        ShadowLooper.idleMainLooper();
        // The failed open sends no notification.
        assertEquals(2, heard.size());
        // dispatchSessionState replays the current state to one listener, which is still
        // unsecured.
        manager.dispatchSessionState(listener);
        assertEquals("false false", heard.get(2));
    }
}
