package app.json.decode.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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

    @Test
    public void reachableHomeBaseIsFoundThenLost() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocalAppServer.start();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        List<Boolean> changes = new ArrayList<>();
        RefAppServerProximityUtils.ProximityListener listener = changes::add;

        // The home base of the platform registry listens on this machine.
        try (ServerSocket homeBase = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            AppConfig.homebasePort = homeBase.getLocalPort();
            ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).create();
            RefAppServerProximityUtils proximity = RefAppServerProximityUtils.getInstance();
            proximity.addListener(listener);
            activity.start().resume();
            for (int i = 0; i < 200 && !proximity.isProximityValid(); i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(proximity.isSupported());
            assertEquals("localhost", proximity.findHomeBase().host);
            assertEquals(List.of(true), changes);

            // Stopped on the main thread: the loss is reported after the delay, without blocking.
            proximity.stop();
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            assertEquals(List.of(true, false), changes);
            proximity.removeListener(listener);
        }
    }
}
