/*
 * Checks that the remote image view loads a bitmap over HTTP, keeps its colour placeholder when
 * the request fails, and shows the placeholder again after reset. setUp serves one generated 8 by
 * 6 PNG from a local HTTP server and answers every other path with 404; tearDown stops the server.
 * Loading is asynchronous, so waitFor polls the view's url field, which the test expects to become
 * null once a load has finished.
 */
package app.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;

@RunWith(AppTestRunner.class)
public class RemoteImageViewTest {
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a blank 8x6 RGB image once, so its byte length is known for the response header.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port; the real one is read back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/poster.png");
            // A length of -1 tells the built-in server there is no body, matching the 404 case
            // where nothing is written.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found)
                    png.writeTo(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void waitFor(RemoteImageView view) throws InterruptedException {
        // Polls up to 200 times at 20 ms, about four seconds, idling the main looper each time so
        // results posted to it get delivered. On timeout it returns quietly and the next assertion
        // reports the failure.
        for (int i = 0; i < 200 && view.url != null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loadsAUrlAndKeepsThePlaceholderOnFailure() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RemoteImageView view = new RemoteImageView(activity);

        view.loadImage(base + "/missing.png", 8, 6, null);
        waitFor(view);
        assertTrue(view.getDrawable() instanceof ColorDrawable);

        view.loadImage(base + "/poster.png", 8, 6, null);
        waitFor(view);
        // A width of 8 shows the served image has replaced the placeholder.
        assertEquals(8, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

        // A reset brings the placeholder back.
        view.reset();
        assertTrue(view.getDrawable() instanceof ColorDrawable);
    }
}
