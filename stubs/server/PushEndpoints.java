package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static server.Backend.map;

/**
 * Part of the replacement backend (see {@link StubServer}): the push SDK's server, reached through
 * the SDK's push server setting (PushApiHosts.setForcedUrl). Device tokens per app key (register,
 * query, unregister; a re-register with oldToken replaces the old one), tag ids per user, and the
 * delivery receipts (RECEIVED / OPENED) notifications send. Answers carry the push API's envelope
 * {header:{isSuccessful, resultCode, resultMessage}}: code 0 is success, 40401 an unknown token.
 */
public final class PushEndpoints {
    static final int NOT_FOUND = 40401, BAD_REQUEST = 40000;
    static final DateTimeFormatter ISO_MILLIS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

    /** A registered device token (the register request's fields, plus its activation time). */
    public static final class Token {
        public final String appKey, pushType, token, uid, deviceId, country, language, timezoneId, activatedDateTime;
        public final boolean notificationAgreement, adAgreement, nightAdAgreement;

        Token(String appKey, JsonObject body) {
            this.appKey = appKey;
            this.pushType = string(body, "pushType");
            this.token = string(body, "token");
            this.uid = string(body, "uid");
            this.deviceId = string(body, "deviceId");
            this.country = string(body, "country");
            this.language = string(body, "language");
            this.timezoneId = string(body, "timezoneId");
            this.notificationAgreement = bool(body, "isNotificationAgreement");
            this.adAgreement = bool(body, "isAdAgreement");
            this.nightAdAgreement = bool(body, "isNightAdAgreement");
            this.activatedDateTime = OffsetDateTime.now().format(ISO_MILLIS);
        }
    }

    /** A delivery receipt as sent: app key, event ("RECEIVED", "OPENED"), time and receipt data. */
    public record Receipt(String appKey, String event, String eventDateTime, JsonObject receiptData) {
    }

    /** Tokens by app key, push type and token. */
    public final Map<String, Token> tokens = new ConcurrentHashMap<>();
    /** Tag ids by app key and user id. */
    public final Map<String, Set<String>> tags = new ConcurrentHashMap<>();
    public final List<Receipt> receipts = new CopyOnWriteArrayList<>();

    PushEndpoints(StubServer server) {
        String base = "push/v2.3/appkeys/{appKey}/";
        server.route("POST", base + "tokens", this::register)
              .route("GET", base + "tokens/{token}", this::query)
              .route("DELETE", base + "tokens/{token}", this::unregister)
              .route("GET", base + "uids/{uid}/tag-ids", r -> tagIds(r, tagsOf(r)))
              .route("POST", base + "uids/{uid}/tag-ids", r -> {
                  tagsOf(r).addAll(requestedTags(r));
                  return tagIds(r, tagsOf(r));
              })
              .route("PUT", base + "uids/{uid}/tag-ids", r -> {
                  Set<String> set = tagsOf(r);
                  synchronized (set) {
                      set.clear();
                      set.addAll(requestedTags(r));
                  }
                  return tagIds(r, set);
              })
              .route("DELETE", base + "uids/{uid}/tag-ids", r -> {
                  String ids = r.param("tagIds");
                  if (ids == null || ids.isEmpty()) tagsOf(r).clear();
                  else tagsOf(r).removeAll(List.of(ids.split(",")));
                  return tagIds(r, tagsOf(r));
              })
              .route("POST", "push/v2.0/appkeys/{appKey}/message-delivery-receipts", this::receipt);
    }

    /** The token registered under this app key with this token value, or null. */
    public Token token(String appKey, String token) {
        return tokens.values().stream().filter(t -> t.appKey.equals(appKey) && t.token.equals(token)).findFirst().orElse(null);
    }

    private Object register(StubServer.Request r) {
        JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
        Token t = new Token(r.vars.get("appKey"), body);
        if (t.token == null || t.token.isEmpty() || t.pushType == null || t.uid == null || t.uid.isEmpty())
            return header(BAD_REQUEST, "token, pushType and uid are required");
        String oldToken = string(body, "oldToken");
        if (oldToken != null) tokens.remove(key(t.appKey, t.pushType, oldToken));
        tokens.put(key(t.appKey, t.pushType, t.token), t);
        return header(0, "SUCCESS");
    }

    private Object query(StubServer.Request r) {
        Token t = tokens.get(key(r.vars.get("appKey"), r.param("pushType"), r.vars.get("token")));
        if (t == null) return header(NOT_FOUND, "token not found");
        Map<String, Object> answer = header(0, "SUCCESS");
        answer.put("token", map("pushType", t.pushType, "token", t.token, "uid", t.uid, "country", t.country,
                "language", t.language, "timezoneId", t.timezoneId, "activatedDateTime", t.activatedDateTime,
                "isNotificationAgreement", t.notificationAgreement, "isAdAgreement", t.adAgreement,
                "isNightAdAgreement", t.nightAdAgreement));
        return answer;
    }

    private Object unregister(StubServer.Request r) {
        Token t = tokens.remove(key(r.vars.get("appKey"), r.param("pushType"), r.vars.get("token")));
        return t == null ? header(NOT_FOUND, "token not found") : header(0, "SUCCESS");
    }

    private Object receipt(StubServer.Request r) {
        JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
        String event = string(body, "event");
        if (!"RECEIVED".equals(event) && !"OPENED".equals(event)) return header(BAD_REQUEST, "unknown event: " + event);
        JsonElement data = body.get("messageDeliveryReceiptData");
        receipts.add(new Receipt(r.vars.get("appKey"), event, string(body, "eventDateTime"),
                data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject()));
        return header(0, "SUCCESS");
    }

    private Set<String> tagsOf(StubServer.Request r) {
        return tags.computeIfAbsent(r.vars.get("appKey") + "|" + r.vars.get("uid"), k -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    private static Set<String> requestedTags(StubServer.Request r) {
        Set<String> result = new LinkedHashSet<>();
        JsonElement ids = JsonParser.parseString(r.body).getAsJsonObject().get("tagIds");
        if (ids != null && ids.isJsonArray()) for (JsonElement id : ids.getAsJsonArray()) result.add(id.getAsString());
        return result;
    }

    private static Object tagIds(StubServer.Request r, Set<String> set) {
        Map<String, Object> answer = header(0, "SUCCESS");
        synchronized (set) {
            answer.put("tagIds", new ArrayList<>(set));
        }
        return answer;
    }

    static Map<String, Object> header(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("header", map("isSuccessful", code == 0, "resultCode", code, "resultMessage", message));
        return answer;
    }

    private static String key(String appKey, String pushType, String token) {
        return appKey + "|" + pushType + "|" + token;
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean bool(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
