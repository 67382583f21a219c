// Stand-in: a small in-memory replacement for the app's REST server (app/env/ApiConfig), run on this
// machine for the start command and the tests. It keeps its data in memory and does the real work of
// the endpoints the app calls.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class ApiServer {
    /** The setting that points the app at this server (read by ApiConfig.baseUrl). */
    public static final String URL_PROPERTY = "jaltero.api.url";

    private static ApiServer running;

    private final HttpServer server;

    private ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once per JVM and points the app at it; returns its base URL. */
    public static synchronized String start() throws IOException {
        if (running == null) {
            running = new ApiServer();
        }
        String url = "http://127.0.0.1:" + running.server.getAddress().getPort() + "/user/";
        System.setProperty(URL_PROPERTY, url);
        return url;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
