package app.player;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** Serves the stream of the content ev-101 from the server replacement's data files on a free loopback port. */
public final class LoopbackStream implements AutoCloseable {
    private static final File DIR = new File("stubs/data/appserver/media/ev-101");
    private final HttpServer server;

    public LoopbackStream() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(DIR, exchange.getRequestURI().getPath().replaceFirst("^/stream/", ""));
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".mpd") ? "application/dash+xml" : "text/vtt");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/stream/" + name;
    }

    public long manifestLength() {
        return new File(DIR, "index.mpd").length();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
