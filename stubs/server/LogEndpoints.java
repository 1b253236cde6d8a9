package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import static server.Backend.map;

/**
 * Part of the replacement backend (see {@link StubServer}), standing in for the log server of the
 * SDK's logger: {@code POST /{v}/log} takes a JSON array of flat logs and answers
 * {header:{isSuccessful,resultCode,resultMessage}, body:{data:{resultList:[{resultCode,
 * resultMessage,transactionID}]}}}, one result per log. A log is kept when it names its project and
 * has a body; otherwise its result is a failure. The logger reaches it through its forced-URL
 * setting (LoggingUrls.setForcedUrl). It also takes the app's analytics beacons ({@code GET m}, a
 * screen view, and {@code GET cc}, a click; a debug build sends them to the host of the server-domain
 * setting): each is answered 200 with an empty body and kept.
 */
public final class LogEndpoints {
    static final int SUCCESS = 0, MISSING_FIELD = 40001, BAD_REQUEST = 40000;

    /** The logs received and kept, in arrival order. */
    public final List<JsonObject> logs = new CopyOnWriteArrayList<>();
    /** The analytics beacons received, in arrival order. */
    public final BlockingQueue<StubServer.Request> beacons = new LinkedBlockingQueue<>();

    LogEndpoints(StubServer server) {
        server.route("POST", "{v}/log", this::log)
              .route("GET", "m", this::beacon)
              .route("GET", "cc", this::beacon);
    }

    private Object beacon(StubServer.Request r) {
        beacons.add(r);
        return "";
    }

    private Object log(StubServer.Request r) {
        if (!r.vars.get("v").matches("v\\d+")) return Backend.fail(404, "no such endpoint: POST " + r.path);
        JsonElement body;
        try {
            body = JsonParser.parseString(r.body);
        } catch (RuntimeException e) {
            body = null;
        }
        if (body == null || !body.isJsonArray()) return answer(false, BAD_REQUEST, "the body must be a JSON array of logs", null);
        List<Map<String, Object>> results = new ArrayList<>();
        for (JsonElement item : body.getAsJsonArray()) {
            JsonObject log = item.isJsonObject() ? item.getAsJsonObject() : new JsonObject();
            String transactionId = log.has("transactionID") ? log.get("transactionID").getAsString() : null;
            if (!has(log, "projectName") || !has(log, "body")) {
                results.add(map("resultCode", MISSING_FIELD, "resultMessage", "projectName and body are required", "transactionID", transactionId));
                continue;
            }
            logs.add(log);
            results.add(map("resultCode", SUCCESS, "resultMessage", "Success", "transactionID", transactionId));
        }
        return answer(true, SUCCESS, "SUCCESS", results);
    }

    private static boolean has(JsonObject log, String key) {
        return log.has(key) && log.get(key).isJsonPrimitive() && !log.get(key).getAsString().isEmpty();
    }

    private static Map<String, Object> answer(boolean ok, int code, String message, List<Map<String, Object>> results) {
        return map("header", map("isSuccessful", ok, "resultCode", code, "resultMessage", message),
                "body", map("data", map("resultList", results)));
    }
}
