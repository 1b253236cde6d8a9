package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Replacement backend: stands in for the app's real server, which can't be had here. A small HTTP
 * server on a free loopback port; the app reaches it through its own server-domain setting. A known
 * endpoint always answers HTTP 200 with its result code in the body, an unknown one HTTP 404. Routes
 * are "METHOD path" patterns whose {name} segments match one path segment and whose trailing
 * {name...} matches the rest; {@link Backend} registers the endpoints and keeps the state.
 * Run alone: {@code mvn -B -q compile exec:java -Dexec.mainClass=server.StubServer [-Dexec.args=PORT]}.
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One request: its path variables, query and form parameters, headers and body (as text and as sent). */
    public static final class Request {
        public final String method, path, body;
        public final byte[] raw;
        public final Map<String, String> vars = new LinkedHashMap<>(), params = new LinkedHashMap<>();
        final HttpExchange exchange;

        Request(HttpExchange exchange, byte[] raw) {
            this.exchange = exchange;
            this.raw = raw;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getRawPath().replaceAll("^/+", "");
            this.body = new String(raw, StandardCharsets.UTF_8);
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseForm(body);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String param(String name) {
            return params.get(name);
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    /** A file answer (an image, an EPUB): its HTTP status, type, bytes and extra headers, sent as they are. */
    public record Raw(int status, String contentType, byte[] bytes, Map<String, String> headers) {
    }

    /** Answers a request with an object that is sent as JSON, or with a {@link Raw} file. */
    public interface Handler {
        Object handle(Request request);
    }

    private record Route(String method, String[] segments, Handler handler) {
    }

    private final HttpServer http;
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    public final Backend backend;
    /** Every request answered, oldest first: "METHOD path HTTP-status" (the start command prints them). */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private StubServer(HttpServer http) {
        this.http = http;
        http.createContext("/", this::handle);
        backend = new Backend(this);
    }

    /** Starts on 127.0.0.1 and a free port, with the endpoints of {@link Backend}. */
    public static StubServer start() throws IOException {
        return start(0);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("stub server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    /** The base address, host root with a trailing slash, as the app's server-domain setting takes it. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public StubServer route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern.replaceAll("^/+", "").split("/"), handler));
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    private Route match(Request request) {
        String[] parts = request.path.split("/", -1);
        for (Route route : routes) {
            if (!route.method.equals(request.method)) continue;
            Map<String, String> vars = new LinkedHashMap<>();
            int i = 0;
            boolean ok = true;
            for (; i < route.segments.length && ok; i++) {
                String seg = route.segments[i];
                if (seg.startsWith("{") && seg.endsWith("...}")) {
                    vars.put(seg.substring(1, seg.length() - 4), String.join("/", List.of(parts).subList(Math.min(i, parts.length), parts.length)));
                    i = parts.length;
                    break;
                }
                if (i >= parts.length) ok = false;
                else if (seg.startsWith("{")) vars.put(seg.substring(1, seg.length() - 1), URLDecoder.decode(parts[i], StandardCharsets.UTF_8));
                else ok = seg.equals(parts[i]);
            }
            if (ok && i == parts.length) {
                request.vars.putAll(vars);
                return route;
            }
        }
        return null;
    }

    private boolean tooOld(Request request) {
        String version = request.header("X-drasavia-client-version");
        return version != null && Integer.parseInt(version) < backend.minimumVersionId;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange, exchange.getRequestBody().readAllBytes());
        Route route = match(request);
        Object answer;
        try {
            answer = route == null ? Backend.fail(404, "no such endpoint: " + request.method + " " + request.path)
                    : backend.maintenance() != null ? Backend.envelope(503, "", Backend.map("maintenance", backend.maintenance()))
                    : tooOld(request) ? Backend.fail(426, "Please update the app.")
                    : route.handler.handle(request);
        } catch (RuntimeException e) {
            answer = Backend.fail(500, String.valueOf(e));
        }
        requests.add(request.method + " " + request.path + " " + (answer instanceof Raw file ? file.status() : route == null ? 404 : 200));
        if (answer instanceof Raw raw) {
            raw.headers().forEach(exchange.getResponseHeaders()::set);
            exchange.getResponseHeaders().set("Content-Type", raw.contentType());
            exchange.sendResponseHeaders(raw.status(), raw.bytes().length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(raw.bytes());
            }
            return;
        }
        byte[] bytes = (answer instanceof String s ? s : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(route == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static List<String> list(String... items) {
        return new ArrayList<>(List.of(items));
    }
}
