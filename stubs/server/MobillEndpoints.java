package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Replacement for the in-app purchase SDK's server ("Mobill"), which can't be had here: the app's
 * IAP products, purchase reservations, receipt verification, purchase status, the consumable and
 * active purchase lists, subscriptions and the purchase logs. The SDK reaches it through its
 * forced-URL setting (MobillConfig). Answers use the server's envelope
 * {header:{isSuccessful,resultCode,resultMessage}, result}; the catalogue comes from
 * stubs/server/coins.json ("iap", whose app keys are the app's, res/values/iap.xml, and the one the
 * Cordova purchase plugin's code gives, ToastiapggPlugin.API_KEY). Result codes besides 0: 101
 * unknown app key, 103 receipt not valid for the reservation, 104 purchase already used, 105 unknown
 * purchase.
 */
public final class MobillEndpoints {
    /** A purchase the server knows: the purchase object it answers with, and its status. */
    public static final class Purchase {
        public final Map<String, Object> json = new LinkedHashMap<>();
        /** RESERVED, VERIFIED, VERIFY_COMPLETED (status changed by the SDK) or CONSUMED. */
        public volatile String status = "RESERVED";
        public String purchaseToken;
    }

    private final JsonObject iap;
    public volatile String appId;
    public final Map<String, Purchase> purchases = new ConcurrentHashMap<>();
    public final List<Map<String, Object>> logs = java.util.Collections.synchronizedList(new ArrayList<>());
    private final AtomicLong nextSeq = new AtomicLong(2024000001L);

    private MobillEndpoints(JsonObject iap) {
        this.iap = iap;
        this.appId = iap.get("appId").getAsString();
    }

    /** Registers the endpoints on the server. */
    public static MobillEndpoints register(StubServer server) {
        MobillEndpoints m = new MobillEndpoints(CoinEndpoints.data().getAsJsonObject("iap"));
        String v = "sdk/v2.1/";
        server.route("GET", v + "products/{store}", r -> m.checked(r, () -> m.products(r)))
              .route("POST", v + "reserve/{store}", r -> m.checked(r, () -> m.reserve(r)))
              .route("POST", v + "verify/{store}", r -> m.checked(r, () -> m.verify(r, true)))
              .route("POST", v + "payment/{store}", r -> m.checked(r, () -> m.verify(r, false)))
              .route("POST", v + "payments/change", r -> m.checked(r, () -> m.change(r)))
              .route("POST", v + "payments/consumable2", r -> m.checked(r, () -> m.list(r, "CONSUMABLE")))
              .route("POST", v + "payments/activePurchaseList", r -> m.checked(r, () -> m.list(r, "ACTIVE")))
              .route("POST", v + "payments/userSubscriptions", r -> m.checked(r, () -> m.subscriptions(r)))
              .route("POST", "sdk/v2.0/paymentLogs/write", r -> m.checked(r, () -> {
                  m.logs.add(StubServer.GSON.fromJson(r.body, Map.class));
                  return answer(0, "", null);
              }))
              .route("POST", "v1/service/consume", r -> m.checked(r, () -> m.consume(r)));
        return m;
    }

    /** The purchase of a payment sequence, or null. */
    public Purchase purchase(String paymentSeq) {
        return paymentSeq == null ? null : purchases.get(paymentSeq);
    }

    private Object checked(StubServer.Request r, java.util.function.Supplier<Object> handler) {
        if (!iap.getAsJsonArray("appKeys").contains(new JsonPrimitive(String.valueOf(r.header("X-NHN-TCIAP-AppKey"))))) {
            return answer(101, "The app key is not registered.", null);
        }
        return handler.get();
    }

    private Object products(StubServer.Request r) {
        boolean inUse = !"ALL".equals(r.param("target"));
        JsonArray list = new JsonArray();
        for (JsonElement p : iap.getAsJsonArray("products")) {
            if (!inUse || "USE".equals(p.getAsJsonObject().get("usingStatus").getAsString())) list.add(p);
        }
        return answer(0, "", Backend.map("appId", appId, "appSeq", iap.get("appSeq"), "appUsingStatus", "USE", "productList", list));
    }

    private JsonObject product(String productId) {
        for (JsonElement p : iap.getAsJsonArray("products")) {
            if (p.getAsJsonObject().get("productId").getAsString().equals(productId)) return p.getAsJsonObject();
        }
        return null;
    }

    private Object reserve(StubServer.Request r) {
        JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
        JsonObject product = product(string(body, "productId"));
        if (product == null || !"USE".equals(product.get("usingStatus").getAsString())) {
            return answer(4, "The product is not on sale.", null);
        }
        Purchase p = new Purchase();
        String seq = String.valueOf(nextSeq.getAndIncrement());
        p.json.put("channel", "GF");
        p.json.put("appId", appId);
        p.json.put("marketId", r.vars.get("store"));
        p.json.put("userId", string(body, "userKey"));
        p.json.put("paymentSeq", seq);
        p.json.put("productId", product.get("productId").getAsString());
        p.json.put("productSeq", product.get("productSeq").getAsString());
        p.json.put("productType", product.get("productType").getAsString());
        p.json.put("accessToken", UUID.randomUUID().toString());
        p.json.put("price", body.has("price") ? body.get("price").getAsDouble() : 0);
        p.json.put("currency", string(body, "currency"));
        p.json.put("developerPayload", string(body, "developerPayload"));
        purchases.put(seq, p);
        return answer(0, "", Backend.map("productId", p.json.get("productId"), "marketId", p.json.get("marketId"),
                "appId", appId, "paymentSeq", seq, "accessToken", p.json.get("accessToken")));
    }

    /** Checks a store receipt: against its reservation (reserved) or as a purchase of its own. */
    private Object verify(StubServer.Request r, boolean reserved) {
        JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
        JsonObject receipt;
        try {
            receipt = JsonParser.parseString(string(body, "receipt")).getAsJsonObject();
        } catch (RuntimeException e) {
            return answer(103, "The receipt is not valid.", null);
        }
        String productId = string(body, "productId");
        String token = receipt.has("purchaseToken") ? receipt.get("purchaseToken").getAsString() : null;
        if (token == null || string(body, "signature") == null || !productId.equals(string(receipt, "productId"))
                || receipt.has("purchaseState") && receipt.get("purchaseState").getAsInt() != 0) {
            return answer(103, "The receipt is not valid.", null);
        }
        Purchase p;
        if (reserved) {
            p = purchases.get(string(body, "paymentSeq"));
            if (p == null || !productId.equals(p.json.get("productId"))) return answer(103, "No such reservation.", null);
        } else {
            JsonObject product = product(productId);
            if (product == null) return answer(103, "Unknown product.", null);
            p = new Purchase();
            String seq = String.valueOf(nextSeq.getAndIncrement());
            p.json.put("channel", "GF");
            p.json.put("appId", appId);
            p.json.put("marketId", r.vars.get("store"));
            p.json.put("userId", string(body, "userKey"));
            p.json.put("paymentSeq", seq);
            p.json.put("productId", productId);
            p.json.put("productSeq", product.get("productSeq").getAsString());
            p.json.put("productType", product.get("productType").getAsString());
            p.json.put("accessToken", UUID.randomUUID().toString());
            p.json.put("price", body.has("price") ? body.get("price").getAsDouble() : 0);
            p.json.put("currency", string(body, "currency"));
        }
        for (Purchase other : purchases.values()) {
            if (other != p && token.equals(other.purchaseToken)) return answer(104, "The receipt was already used.", null);
        }
        if (p.purchaseToken != null && !token.equals(p.purchaseToken)) return answer(104, "The reservation was already paid.", null);
        if ("CONSUMED".equals(p.status)) return answer(104, "The purchase was already consumed.", null);
        p.purchaseToken = token;
        p.json.put("paymentId", string(receipt, "orderId"));
        p.json.put("purchaseTimeMillis", receipt.has("purchaseTime") ? receipt.get("purchaseTime").getAsLong() : System.currentTimeMillis());
        if ("RESERVED".equals(p.status)) p.status = "VERIFIED";
        purchases.put((String) p.json.get("paymentSeq"), p);
        return answer(0, "", p.json);
    }

    private Object change(StubServer.Request r) {
        JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
        Purchase p = byToken(string(body, "accessToken"));
        if (p == null || "RESERVED".equals(p.status)) return answer(105, "No such purchase.", null);
        if ("CONSUMED".equals(p.status)) return answer(104, "The purchase was already consumed.", null);
        p.status = string(body, "status");
        return answer(0, "", null);
    }

    /** The app's server consumes a purchase once it has given the item. */
    private Object consume(StubServer.Request r) {
        JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
        Purchase p = purchases.get(string(body, "paymentSeq"));
        if (p == null || !p.json.get("accessToken").equals(string(body, "accessToken")) || "RESERVED".equals(p.status)) {
            return answer(105, "No such purchase.", null);
        }
        if ("CONSUMED".equals(p.status)) return answer(104, "The purchase was already consumed.", null);
        p.status = "CONSUMED";
        return answer(0, "", null);
    }

    /** Paid purchases of the user: consumable ones not yet consumed, or the active others. */
    private Object list(StubServer.Request r, String which) {
        JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
        String user = string(body, "userKey");
        List<Object> list = new ArrayList<>();
        for (Purchase p : purchases.values()) {
            boolean consumable = "CONSUMABLE".equals(p.json.get("productType"));
            boolean paid = !"RESERVED".equals(p.status) && !"CONSUMED".equals(p.status);
            if (paid && user != null && user.equals(p.json.get("userId")) && consumable == "CONSUMABLE".equals(which)) list.add(p.json);
        }
        return answer(0, "", list);
    }

    private Object subscriptions(StubServer.Request r) {
        JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
        String user = string(body, "userKey");
        boolean expired = body.has("includeExpired") && body.get("includeExpired").getAsBoolean();
        List<Object> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Purchase p : purchases.values()) {
            String type = (String) p.json.get("productType");
            if (!user.equals(p.json.get("userId")) || "RESERVED".equals(p.status) || !type.contains("AUTO_RENEWABLE")) continue;
            Object expiry = p.json.get("expiryTimeMillis");
            boolean active = !(expiry instanceof Number) || ((Number) expiry).longValue() > now;
            if (!active && !expired) continue;
            Map<String, Object> status = new LinkedHashMap<>(p.json);
            status.put("referenceStatus", active ? "ACTIVE" : "EXPIRED");
            list.add(status);
        }
        return answer(0, "", list);
    }

    private Purchase byToken(String accessToken) {
        for (Purchase p : purchases.values()) {
            if (p.json.get("accessToken").equals(accessToken)) return p;
        }
        return null;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static Map<String, Object> answer(int code, String message, Object result) {
        Map<String, Object> m = Backend.map("header", Backend.map("isSuccessful", code == 0, "resultCode", code, "resultMessage", message));
        if (result != null) m.put("result", result);
        return m;
    }
}
