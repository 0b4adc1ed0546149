package com.cisco.veop.sf_sdk.appserver.ux_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cisco.veop.client.MainActivity;
import com.cisco.veop.sf_sdk.dm.DmAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.listeners.AppContext;
import appserver.LocalAppServer;
import e.a.a.b.events.HttpClientCore.HttpStatusException;

@RunWith(AppTestRunner.class)
public class UxApiClientTest {
    private String base;
    private UxApiClient client;

    @Before
    public void start() throws IOException {
        base = LocalAppServer.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        client = UxApiClient.getInstance();
    }

    @Test
    public void serverInfoAndPlatformLoadAndReload() throws Exception {
        // The version string as the local server reports it.
        assertEquals("4.2.7", client.getVersion());
        assertEquals(base + "/content", client.fetchMap().get("content"));

        // Loads synchronously through the app's own connection, not through the client under test.
        UxScreenResponse loaded = AppContext.getInstance().getAppBase().getUxApiConnection().load("android");
        assertEquals("homebase", ((Map<?, ?>) ((List<?>) loaded.models.get("servers")).get(0)).get("name"));

        Result reloaded = new Result();
        client.reloadAsync("androidtv", reloaded);
        assertTrue(((List<?>) reloaded.await().models.get("features")).contains("CDVR"));

        Result unknown = new Result();
        client.loadAsync("toaster", unknown);
        unknown.await();
        // An unknown platform reaches onError as an HttpStatusException that carries the 404.
        assertEquals(404, ((HttpStatusException) unknown.error).statusCode);
    }

    @Test
    public void resolveAnActionAndKeepTheLast() throws Exception {
        DmAction action = DmAction.obtainInstance();
        // offset 1 with limit 2 returns two of the 3 events and skips the first.
        action.setUrl("/content?classification=movies&sort=title&offset=1&limit=2");
        List<String> requests = new ArrayList<>();
        // The listener logs the method and status of each request; "[GET 200]" means exactly one
        // request was made.
        UxScreenResponse page = client.resolve(action, (method, url, status) -> requests.add(method + " " + status));
        List<?> events = (List<?>) page.models.get("events");
        assertEquals(3, page.models.get("total"));
        assertEquals("Harbour Lights", ((Map<?, ?>) events.get(0)).get("title"));
        assertEquals("Night Patrol", ((Map<?, ?>) events.get(1)).get("title"));
        assertEquals("[GET 200]", requests.toString());
        assertEquals(action, client.getLastAction());
        // Equal but not the same object, so the client keeps a copy of the last action.
        assertNotSame(action, client.getLastAction());

        DmAction session = DmAction.obtainInstance();
        session.setUrl("/sessions/ev-104");
        Result async = new Result();
        client.resolveAsync(session, null, async);
        assertEquals("VOD", async.await().models.get("contentType"));
        assertEquals(session, client.getLastAction());

        Result none = new Result();
        // A null action fails with an IOException and clears the last action.
        client.resolveAsync(null, null, none);
        none.await();
        assertTrue(none.error instanceof IOException);
        assertNull(client.getLastAction());
    }

    /**
     * The latch is counted down once, by whichever callback arrives.
     */
    private static final class Result implements UxApiCallback {
        private final CountDownLatch done = new CountDownLatch(1);
        UxScreenResponse response;
        Exception error;

        @Override
        public void onSuccess(UxScreenResponse result) {
            response = result;
            done.countDown();
        }

        @Override
        public void onError(Exception e) {
            error = e;
            done.countDown();
        }

        UxScreenResponse await() throws InterruptedException {
            // Fails after 10 seconds instead of blocking forever when no callback comes.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return response;
        }
    }
}
