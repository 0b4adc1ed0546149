/*
 * Checks how RefAppServerProximityUtils reports being near the home base. A loopback server socket
 * plays the home base, Robolectric shadows supply the Wi-Fi state, and a listener records each
 * change as true or false in order. startNear runs until proximity holds; one case then ends it by
 * stopping and the other by dropping Wi-Fi, and each checks that exactly one loss follows.
 */
package app.json.decode.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cisco.veop.client.MainActivity;
import com.cisco.veop.client.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import appserver.LocalAppServer;

@RunWith(AppTestRunner.class)
public class RefAppServerProximityUtilsTest {
    private final List<Boolean> changes = new ArrayList<>();
    /**
     * Each reported change is appended, so the list shows both the order and the number of
     * reports.
     */
    private final RefAppServerProximityUtils.ProximityListener listener = changes::add;

    private static void setWifi(NetworkInfo.State state, NetworkInfo.DetailedState detail) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    /** The program started on Wi-Fi with the platform registry's home base listening on this machine, once in proximity. */
    private RefAppServerProximityUtils startNear(ServerSocket homeBase) throws Exception {
        // The app server, Wi-Fi and home base port are in place before the activity is built, and
        // the listener is added before start and resume, so the first true is recorded.
        LocalAppServer.start();
        setWifi(NetworkInfo.State.CONNECTED, NetworkInfo.DetailedState.CONNECTED);
        AppConfig.homebasePort = homeBase.getLocalPort();
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).create();
        RefAppServerProximityUtils proximity = RefAppServerProximityUtils.getInstance();
        proximity.addListener(listener);
        activity.start().resume();
        // Polls up to 200 times at 25 ms each, about five seconds, idling the main looper each
        // pass so posted work runs, and stops early once proximity holds.
        for (int i = 0; i < 200 && !proximity.isProximityValid(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of(true), changes);
        return proximity;
    }

    @Test
    public void reachableHomeBaseIsFoundThenLost() throws Exception {
        // Port 0 takes any free port and loopback keeps the socket local; a connection can
        // complete in the backlog of 5 even though nothing calls accept.
        try (ServerSocket homeBase = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            RefAppServerProximityUtils proximity = startNear(homeBase);
            assertTrue(proximity.isSupported());
            assertEquals("localhost", proximity.findHomeBase().host);

            // Stopped on the main thread: the loss is reported after the delay, without blocking.
            proximity.stop();
            // Ten seconds of main-looper time pass at once, enough for the delayed loss report to
            // run.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            assertEquals(List.of(true, false), changes);
            // The instance comes from getInstance, so the listener is removed before the case
            // ends.
            proximity.removeListener(listener);
        }
    }

    @Test
    public void lostWifiEndsAValidProximity() throws Exception {
        try (ServerSocket homeBase = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            RefAppServerProximityUtils proximity = startNear(homeBase);

            // Wi-Fi goes away: proximity ends at once and the loss is reported after the delay.
            setWifi(NetworkInfo.State.DISCONNECTED, NetworkInfo.DetailedState.DISCONNECTED);
            // The broadcast makes the utility read the new network state, and idling the looper
            // delivers it.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            ShadowLooper.idleMainLooper();
            // Proximity is invalid right after the broadcast, while the false report still waits
            // for the delay.
            assertFalse(proximity.isProximityValid());
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            assertEquals(List.of(true, false), changes);
            proximity.stop();
            proximity.removeListener(listener);
        }
    }
}
