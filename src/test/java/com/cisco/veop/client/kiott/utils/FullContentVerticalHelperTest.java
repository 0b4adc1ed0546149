/*
 * Checks one tile end to end. A fixed clock, a local HTTP server serving a PNG poster and a
 * swimlane with one airing linear event are wired through SwimlaneAdapter into a ScrollerItemView.
 * The test then reads the tile's texts, badge, progress bar and loaded image. Advancing the fake
 * clock and the main looper by a minute fires UiTimer and moves the bar. Rebinding the same tile
 * to a VOD film after reset checks that no old minute listener brings the bar back.
 */
package com.cisco.veop.client.kiott.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.ui.widget.ScrollerItemView;

import com.cisco.veop.client.AppConfig;
import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.layout.SwimlaneParams;
import com.cisco.veop.client.model.SwimlaneDataModel;
import com.cisco.veop.client.ui.layout.SwimlaneAdapter;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmImage;
import com.cisco.veop.sf_sdk.utils.TimeProvider;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;

@RunWith(AppTestRunner.class)
public class FullContentVerticalHelperTest {
    /**
     * A whole number of minutes, so UiTimer's first tick falls exactly 60000 ms after it is
     * scheduled.
     */
    private long now = 1_800_000_000_000L;
    private HttpServer server;

    @After
    public void tearDown() {
        // TimeProvider and the badge flag are static, so they are restored for later tests.
        TimeProvider.setInstance(new TimeProvider());
        AppConfig.showEventTitleBadge = false;
        if (server != null)
            server.stop(0);
    }

    private String servePoster() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 16 by 9 image; every request path gets the same bytes.
        ImageIO.write(new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which is read back for the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/poster.png";
    }

    @Test
    public void swimlaneTileShowsAnAiringEventWithAdvancingProgress() throws Exception {
        TimeProvider.setInstance(new TimeProvider() {
            @Override
            public long getCurrentTimeMillis() {
                return now;
            }
        });
        // Turned on so that the badge shows the title.
        AppConfig.showEventTitleBadge = true;
        DmEvent event = new DmEvent();
        event.title = "News at Ten";
        event.source = "EVENT_SOURCE_TYPE_LINEAR";
        // Started 20 minutes ago and lasting 60, so the bar starts at 20 × 100 / 60 = 33 after
        // truncation.
        event.startTime = now - 20 * 60_000;
        event.duration = 60 * 60_000;
        DmImage image = new DmImage();
        image.type = "landscape";
        image.url = servePoster();
        event.images.add(image);
        SwimlaneDataModel model = new SwimlaneDataModel();
        model.getItems().add(event);
        model.setImageResolution(DmImage.ResolutionType.LANDSCAPE);
        model.setSwimlaneType(ClientUiCommon.SwimlaneType.EVENTS);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollerItemView swimlane = new ScrollerItemView(activity);
        activity.setContentView(swimlane, new ViewGroup.LayoutParams(400, 300));
        swimlane.setScrollerAdapter(new SwimlaneAdapter(model, new SwimlaneParams(20, 14, 14, 3), 200, 280));
        // Runs the layout and binding posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        SwimlaneAdapter.ItemHolder tile = ((SwimlaneAdapter.TileView) swimlane.getChildAt(0)).holder;
        assertEquals("News at Ten", tile.getTitleView().getText().toString());
        assertEquals("News at Ten", tile.getBadgeView().getText().toString());
        assertEquals(View.VISIBLE, tile.getBadgeView().getVisibility());
        assertEquals(View.VISIBLE, tile.getProgressBar().getVisibility());
        assertEquals(33, tile.getProgressBar().getProgress());

        // Waits up to 100 × 20 ms for the poster to be fetched and set, idling each time so
        // main-thread posts run.
        for (int i = 0; i < 100 && !(tile.getImageView().getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(tile.getImageView().getDrawable() instanceof BitmapDrawable);

        // Each minute the bar follows the clock: six minutes on, 26 of 60 minutes have passed.
        now += 6 * 60_000;
        // 61 seconds passes the 60000 ms tick, which reads the moved clock: 26 × 100 / 60 = 43
        // after truncation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(43, tile.getProgressBar().getProgress());

        // Recycled for a film without a saved position, the tile keeps no bar a minute later.
        DmEvent film = new DmEvent();
        film.title = "Desert Crossing";
        film.source = "EVENT_SOURCE_TYPE_VOD";
        SwimlaneAdapter.TileView view = (SwimlaneAdapter.TileView) swimlane.getChildAt(0);
        // reset unregisters the airing event's minute listener before bind gives the tile its new
        // item.
        view.reset();
        SwimlaneAdapter.bind(view, film, model, new SwimlaneParams(20, 14, 14, 3));
        assertEquals(View.GONE, tile.getProgressBar().getVisibility());
        // A tick later the bar is still hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.GONE, tile.getProgressBar().getVisibility());
    }
}
