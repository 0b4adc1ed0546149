package e.a.a.b.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.listeners.AppBase;
import app.listeners.AppContext;

import com.cisco.veop.client.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class DmEventManagerTest {

    static class Recorder extends AppBase.BaseEventHandler {
        final List<String> hooks = new ArrayList<String>();

        @Override protected void onAppCreated() { hooks.add("created"); }
        @Override protected void onAppStarted() { hooks.add("started"); }
        @Override protected void onAppResumed() { hooks.add("resumed"); }
        @Override protected void onAppPaused() { hooks.add("paused"); }
        @Override protected void onAppStopped() { hooks.add("stopped"); }
        @Override protected void onAppDestroyed() { hooks.add("destroyed"); }
        @Override protected void onAppReset() { hooks.add("reset"); }
    }

    @Test
    public void applicationLifeReachesRegisteredHandlers() {
        assertNotNull(DmEventManager.getCurrent());
        Recorder recorder = new Recorder();
        AppBase app = AppContext.getInstance().getAppBase();
        app.addEventHandler(recorder);
        app.addEventHandler(recorder);
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        activity.pause().stop().destroy();
        app.dispatchReset();
        app.removeEventHandler(recorder);
        app.dispatchStarted();
        assertEquals(List.of("created", "started", "resumed", "paused", "stopped", "destroyed", "reset"), recorder.hooks);
    }
}
