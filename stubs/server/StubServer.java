package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Replacement backend: stands in for the app's real server, which can't be had here. A small HTTP
 * server on a free loopback port with in-memory state; the app reaches it through its own
 * server-domain setting. Each feature adds the endpoints its jobs call with {@link #route}.
 */
public final class StubServer {
    private final HttpServer http;
    private final Map<String, Function<HttpExchange, String>> routes = new ConcurrentHashMap<>();

    private StubServer(HttpServer http) {
        this.http = http;
        http.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1 and a free port. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
        server.http.start();
        return server;
    }

    /** The base address, host root with a trailing slash, as the app's server-domain setting takes it. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Answers METHOD and path (without the query) with the JSON the handler returns. */
    public StubServer route(String method, String path, Function<HttpExchange, String> handler) {
        routes.put(method + " " + path, handler);
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Function<HttpExchange, String> handler =
                routes.get(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        byte[] body;
        int status = 200;
        try {
            body = handler == null ? null : handler.apply(exchange).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            body = null;
            status = 500;
        }
        if (handler == null) status = 404;
        if (body == null) body = ("{\"error\":" + status + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
