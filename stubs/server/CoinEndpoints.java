package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The replacement backend's coin sales (part of the stand-in for the app's server, see
 * {@link StubServer}): the coin packages (stubs/server/coins.json "sales"), in-app purchase
 * orders whose store purchase the IAP server replacement ({@link MobillEndpoints}) has verified
 * (credited once to the member's wallet, see {@link ContentEndpoints}), and PAYCO orders. The
 * PAYCO payment service is a stand-in that takes no payment: its order sheet sends the payer on to
 * the cancel result address (the one the app's payment web view watches), and a PAYCO result is
 * always unpaid.
 */
public final class CoinEndpoints {
    /** An order made by an approval; its token travels with the payment. */
    public static final class Order {
        public final String token, userId, productSeq, kind;
        public volatile String paymentSeq;

        Order(String token, String userId, String productSeq, String kind) {
            this.token = token;
            this.userId = userId;
            this.productSeq = productSeq;
            this.kind = kind;
        }
    }

    private final StubServer server;
    private final Backend backend;
    private final MobillEndpoints mobill;
    private final JsonObject data = data();
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final AtomicLong nextOrder = new AtomicLong(1);

    private CoinEndpoints(StubServer server, Backend backend, MobillEndpoints mobill) {
        this.server = server;
        this.backend = backend;
        this.mobill = mobill;
    }

    /** The coin packages and the IAP catalogue (stubs/server/coins.json, next to the seed). */
    static JsonObject data() {
        Path seed = Path.of(System.getProperty("stub.seed", "stubs/server/seed.json"));
        try {
            return JsonParser.parseString(Files.readString(seed.resolveSibling("coins.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static CoinEndpoints register(StubServer server, Backend backend, MobillEndpoints mobill) {
        CoinEndpoints c = new CoinEndpoints(server, backend, mobill);
        server.route("GET", "coin/sales/config", r -> Backend.ok(Backend.map("sales", c.data.get("sales"))))
              .route("POST", "coin/distribution/approval", r -> c.approve(r, "iap"))
              .route("POST", "coin/distribution/purchased", c::purchased)
              .route("POST", "coin/distribution/recovery", c::recover)
              .route("POST", "coin/distribution/payco/approval", r -> c.approve(r, "payco"))
              .route("POST", "coin/distribution/payco/result", c::paycoResult)
              .route("GET", "payco/order-sheet/{token}", r -> new StubServer.Raw(302, "text/html", new byte[0],
                      Map.of("Location", server.url() + "coinpurchase/result/cancel?token=" + r.vars.get("token"))))
              .route("GET", "coinpurchase/result/{outcome...}", r -> Backend.ok(Map.of()));
        return c;
    }

    private JsonObject item(String productSeq) {
        for (JsonElement e : data.getAsJsonArray("sales")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(productSeq)) return e.getAsJsonObject();
        }
        return null;
    }

    private Object approve(StubServer.Request r, String kind) {
        Backend.Member m = backend.member(r);
        if (m == null) return Backend.fail(401, "sign in first");
        String productSeq = r.param("productSeq");
        if (item(productSeq) == null) return Backend.fail(400, "no such coin package");
        Order order = new Order(UUID.randomUUID().toString(), m.userId, productSeq, kind);
        orders.put(order.token, order);
        String sheet = "payco".equals(kind) ? server.url() + "payco/order-sheet/" + order.token : null;
        return Backend.ok(Backend.map("transaction", Backend.map("token", order.token,
                "reserveOrderNo", String.valueOf(nextOrder.getAndIncrement()), "orderSheetUrl", sheet)));
    }

    /** Credits an in-app purchase the IAP server has verified for this order, once per payment. */
    private Object purchased(StubServer.Request r) {
        Backend.Member m = backend.member(r);
        if (m == null) return Backend.fail(401, "sign in first");
        Order order = orders.get(r.param("token"));
        if (order == null || !"iap".equals(order.kind) || !order.userId.equals(m.userId) || !order.productSeq.equals(r.param("productSeq"))) {
            return Backend.fail(400, "no such order");
        }
        String paymentSeq = r.param("paymentSeq");
        MobillEndpoints.Purchase p = mobill.purchase(paymentSeq);
        if (p == null || !String.valueOf(p.json.get("accessToken")).equals(r.param("accessToken"))
                || !order.token.equals(p.json.get("developerPayload")) || "RESERVED".equals(p.status)) {
            return Backend.fail(400, "the purchase is not paid");
        }
        return credit(m, order, p);
    }

    /** Credits the member's paid in-app purchases that were never credited. */
    private Object recover(StubServer.Request r) {
        Backend.Member m = backend.member(r);
        if (m == null) return Backend.fail(401, "sign in first");
        int recovered = 0;
        for (MobillEndpoints.Purchase p : mobill.purchases.values()) {
            Order order = orders.get(String.valueOf(p.json.get("developerPayload")));
            if (order != null && order.userId.equals(m.userId) && order.paymentSeq == null && !"RESERVED".equals(p.status)) {
                credit(m, order, p);
                recovered++;
            }
        }
        return recovered == 0 ? Backend.fail(304, "") : Backend.ok(Backend.map("sales", java.util.List.of()));
    }

    private synchronized Object credit(Backend.Member m, Order order, MobillEndpoints.Purchase p) {
        String paymentSeq = String.valueOf(p.json.get("paymentSeq"));
        ContentEndpoints.Wallet wallet = backend.content.wallet(m);
        boolean first = orders.values().stream().noneMatch(o -> o.userId.equals(m.userId) && o.paymentSeq != null);
        if (order.paymentSeq == null) {
            JsonObject item = item(order.productSeq);
            wallet.purchasedCoins += item.get("purchasedAmount").getAsInt();
            wallet.freeCoins += item.get("freeAmount").getAsInt();
            order.paymentSeq = paymentSeq;
            p.status = "CONSUMED";
        } else if (!order.paymentSeq.equals(paymentSeq)) {
            return Backend.fail(400, "the order was paid by another payment");
        }
        return Backend.ok(Backend.map(
                "inventory", Backend.map("coin", Backend.map("purchasedAmount", wallet.purchasedCoins, "freeAmount", wallet.freeCoins,
                        "closestExpireAmount", 0, "closestExpireAt", null)),
                "marketing", Backend.map("isFirstTimeCoinPurchased", first)));
    }

    /** The PAYCO stand-in takes no payment, so a PAYCO order is never paid. */
    private Object paycoResult(StubServer.Request r) {
        Backend.Member m = backend.member(r);
        if (m == null) return Backend.fail(401, "sign in first");
        Order order = orders.get(r.param("token"));
        if (order == null || !"payco".equals(order.kind) || !order.userId.equals(m.userId)) return Backend.fail(400, "no such order");
        return Backend.ok(Backend.map(
                "payment_result", Backend.map("resultMessage", "The payment was not completed.", "isFirstTimeCoinPurchased", false),
                "config", item(order.productSeq)));
    }
}
