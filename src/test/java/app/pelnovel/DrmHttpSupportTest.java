/*
 * Runs requests through DrmHttpSupport's retrying connection factory against a local HttpServer
 * that demands an Authorization header. Server hits and listener callbacks go into one list, so
 * their interleaving can be asserted. A first 401 should trigger exactly one retry with a fresh
 * header; that retry then succeeds on the guarded path and is exhausted on any other.
 */
package app.pelnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import e.a.a.b.events.HttpClientCore.HttpConnection;
import e.a.a.b.events.HttpClientCore.HttpListener;
import e.a.a.b.events.HttpClientCore.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.cisco.veop.client.AppTestRunner;

@RunWith(AppTestRunner.class)
public class DrmHttpSupportTest {

    private HttpServer server;
    private String base;
    /**
     * Shared log of server and client events, in the order they happen.
     */
    private final List<String> heard = new ArrayList<>();

    /** Answers 200 to a request that carries the device's session guard cookie, 401 otherwise. */
    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port; the real one is read back for the base URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            heard.add("server " + auth);
            // Only /guarded with an Authorization header gets 200 and the body movie; every other
            // request gets 401 and who?.
            boolean guarded = exchange.getRequestURI().getPath().equals("/guarded");
            byte[] body = (guarded && auth != null ? "movie" : "who?").getBytes();
            // The challenge header is sent on every response, including the 200.
            exchange.getResponseHeaders().add("WWW-Authenticate", "CISCO-PELNOVEL-SIM ch=\"c1\"");
            exchange.sendResponseHeaders(guarded && auth != null ? 200 : 401, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
        PelnoVelManagerTest.startProgram();
    }

    @After
    public void stopServer() {
        // Stops without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Builds a new factory and listener per call; the assertions read heard straight after, so
     * execute must finish all callbacks before it returns.
     */
    private void run(String path) {
        DrmHttpSupport.AuthRetryConnectionFactory factory = new DrmHttpSupport.AuthRetryConnectionFactory();
        factory.setListener(new DrmHttpSupport.AuthRetryListener() {
            public void onAuthSuccess() { heard.add("auth success"); }
            public void onAuthStarted() { heard.add("auth started"); }
            public void onAuthRetry() { heard.add("auth retry"); }
            public void onConnectionError() { heard.add("connection error"); }
            public void onAuthExhausted() { heard.add("auth exhausted"); }
        });
        HttpRequest request = new HttpRequest(base + path, new HttpListener() {
            public boolean shouldIntercept(HttpRequest r) { return false; }
            public void onResponse(HttpRequest r, Map<String, String> headers, int status) { }
            public void onData(HttpRequest r, InputStream data) throws IOException { heard.add("data " + new String(data.readAllBytes())); }
            public void onFinished(HttpRequest r) { }
            public void onError(HttpRequest r, IOException e) {
                // Records whether the failure counts as unauthorized.
                heard.add("error unauthorized " + DrmHttpSupport.AuthRetryConnection.isUnauthorized(e));
            }
        });
        HttpConnection connection = factory.createConnection();
        connection.execute(request);
        factory.releaseConnection(connection);
    }

    @Test
    public void unauthorizedIsRetriedOnceWithAFreshSessionGuardCookie() {
        run("/guarded");
        // The device is not activated, so the cookie carries no device id.
        assertEquals(List.of("server null", "auth retry", "auth started", "server CISCO-PELNOVEL-SIM drmDeviceId=",
                "auth success", "data movie"), heard);

        heard.clear();
        // Any path but /guarded answers 401 to the retry too, so the factory gives up after one
        // retry and reports an unauthorized error.
        run("/refused");
        assertEquals(List.of("server null", "auth retry", "auth started", "server CISCO-PELNOVEL-SIM drmDeviceId=",
                "auth exhausted", "error unauthorized true"), heard);
    }
}
