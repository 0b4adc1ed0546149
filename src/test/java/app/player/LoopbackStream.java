package app.player;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/** Serves the test stream in src/test/resources/stream on a free loopback port. */
public final class LoopbackStream implements AutoCloseable {
    private final HttpServer server;

    public LoopbackStream() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().replaceFirst("^/stream/", "");
            try (InputStream in = LoopbackStream.class.getResourceAsStream("/stream/" + name)) {
                if (in == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    byte[] body = in.readAllBytes();
                    exchange.getResponseHeaders().set("Content-Type", name.endsWith(".mpd") ? "application/dash+xml" : "text/vtt");
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
            }
            exchange.close();
        });
        server.start();
    }

    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/stream/" + name;
    }

    public long manifestLength() throws IOException {
        try (InputStream in = LoopbackStream.class.getResourceAsStream("/stream/manifest.mpd")) {
            return in.readAllBytes().length;
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
