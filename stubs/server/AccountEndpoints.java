package server;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

/**
 * Part of the replacement backend (see {@link StubServer}): the member's profile and coins (balance,
 * history, coins about to expire, pending-purchase recovery), mature consent, notification and
 * consent switches, support inquiries and the dormant switch.
 */
public final class AccountEndpoints {
    private AccountEndpoints() {
    }

    /** Free coins expire this many days after they are credited. */
    static final long FREE_COIN_DAYS = 30;

    static void register(StubServer server, Backend b) {
        server.route("GET", "member/profile", r -> LibraryEndpoints.withMember(b, r, m -> ok(map("profile", profile(b, m)))))
              .route("GET", "coin/history/{code}", r -> LibraryEndpoints.withMember(b, r, m -> {
                  String code = r.vars.get("code");
                  List<Map<String, Object>> all = new ArrayList<>(m.coinHistory);
                  synchronized (b.content.wallet(m).spent) {
                      all.addAll(b.content.wallet(m).spent);
                  }
                  all.sort((x, y) -> ((String) y.get("createdAt")).compareTo((String) x.get("createdAt")));
                  List<Object> history = new ArrayList<>();
                  for (Map<String, Object> h : all)
                      if (code.equals(h.get("code"))) history.add(map("price", h.get("price"), "title", h.get("title"),
                              "description", h.get("description"), "createdAt", h.get("createdAt"), "expiredAt", h.get("expiredAt")));
                  return ok(map("history", history));
              }))
              .route("GET", "coin/expire/{day}", r -> LibraryEndpoints.withMember(b, r, m -> {
                  long until = System.currentTimeMillis() + Long.parseLong(r.vars.get("day")) * 24 * 3600 * 1000;
                  List<Object> coins = new ArrayList<>();
                  for (long[] lot : m.freeCoinLots)
                      if (lot[0] > 0 && lot[1] <= until) coins.add(map("amount", (int) lot[0], "expireAt", Instant.ofEpochMilli(lot[1]).toString()));
                  return ok(map("coins", coins));
              }))
              // Nothing is pending at this store, which the app shows as "nothing to recover".
              .route("POST", "coin/distribution/recovery", r -> LibraryEndpoints.withMember(b, r, m -> fail(304, "")))
              .route("GET", "member/profile/mature", r -> LibraryEndpoints.withMember(b, r, m -> ok(map("mature", mature(m)))))
              .route("PUT", "member/profile/mature/accept/{toggle}", r -> LibraryEndpoints.withMember(b, r, m -> {
                  m.acceptMature = "on".equals(r.vars.get("toggle"));
                  return ok(Map.of());
              }))
              .route("PUT", "member/profile/notify/email/{toggle}", r -> LibraryEndpoints.withMember(b, r, m -> {
                  if (m.guest) return fail(403, "members only");
                  m.emailNotify = "on".equals(r.vars.get("toggle"));
                  return ok(Map.of());
              }))
              .route("PUT", "member/profile/market-info-agree", r -> LibraryEndpoints.withMember(b, r, m -> {
                  m.marketInfoAgree = "Y".equals(r.param("marketInfoAgree"));
                  m.marketInfoAgreeAt = now();
                  m.consents.put("allowedMarketingNotification", m.marketInfoAgree ? "Y" : "N");
                  return ok(Map.of());
              }))
              .route("PUT", "member/profile/night-push-agree", r -> LibraryEndpoints.withMember(b, r, m -> {
                  m.nightPushAgree = "true".equals(r.param("nightPushAgree"));
                  m.nightPushAgreeAt = now();
                  return ok(Map.of());
              }))
              .route("PUT", "member/notification/config", r -> LibraryEndpoints.withMember(b, r, m -> {
                  m.allowMarketingPush = yes(r.param("allowMarketingPush"), m.allowMarketingPush);
                  m.allowGiftPush = yes(r.param("allowGiftPush"), m.allowGiftPush);
                  m.allowSubscriptionPush = yes(r.param("allowSubscriptionPush"), m.allowSubscriptionPush);
                  m.allowEmailNotify = yes(r.param("allowEmailNotify"), m.allowEmailNotify);
                  return ok(Map.of());
              }))
              .route("POST", "help/inquiry/{category...}", r -> {
                  Backend.Member m = b.member(r);
                  String text = multipartText(r, "inquiry");
                  if (text == null || text.isBlank()) return fail(400, "write your question");
                  Map<String, String> inquiry = new java.util.LinkedHashMap<>();
                  inquiry.put("category", r.vars.get("category"));
                  inquiry.put("userId", m == null ? null : m.userId);
                  inquiry.put("inquiry", text);
                  inquiry.put("email", multipartText(r, "email"));
                  inquiry.put("images", String.valueOf(r.body.split("filename=\"", -1).length - 1));
                  synchronized (b.inquiries) {
                      b.inquiries.add(inquiry);
                  }
                  return ok(Map.of());
              })
              .route("POST", "status/switch-member-to-dormant", r -> LibraryEndpoints.withMember(b, r, m -> {
                  m.dormant = true;
                  return ok(Map.of());
              }));
    }

    static boolean yes(String value, boolean fallback) {
        return value == null ? fallback : "Y".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value);
    }

    /** The text of one multipart form field of the request body, or null. */
    static String multipartText(StubServer.Request r, String name) {
        String marker = "name=\"" + name + "\"";
        int at = r.body.indexOf(marker);
        if (at < 0) return r.param(name);
        int start = r.body.indexOf("\r\n\r\n", at);
        if (start < 0) return null;
        int end = r.body.indexOf("\r\n--", start + 4);
        return new String(r.body.substring(start + 4, end < 0 ? r.body.length() : end).getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
    }

    // ---- coins (kept in ContentEndpoints' wallet, which spends them) ----

    /** Credits free coins (they expire after FREE_COIN_DAYS) and writes the distributed history line. */
    public static void creditFreeCoins(Backend b, Backend.Member m, int amount, String title, String description) {
        long expireAt = System.currentTimeMillis() + FREE_COIN_DAYS * 24 * 3600 * 1000;
        ContentEndpoints.Wallet w = b.content.wallet(m);
        lotsOwners.computeIfAbsent(w, k -> List.of(m));
        w.freeCoins += amount;
        m.freeCoinLots.add(new long[]{amount, expireAt});
        m.coinHistory.add(map("code", "distributed", "price", amount, "title", title, "description", description,
                "createdAt", now(), "expiredAt", Instant.ofEpochMilli(expireAt).toString()));
    }

    /** Called by the wallet when it spends coins: the used history line, free coins taken from the lots that expire first. */
    static void spent(ContentEndpoints.Wallet w, int price, int fromFree) {
        w.spent.add(map("code", "used", "price", -price, "title", "Chapter unlock", "description", "",
                "createdAt", now(), "expiredAt", null));
        for (Backend.Member m : lotsOwners.getOrDefault(w, List.of())) {
            int left = fromFree;
            for (long[] lot : m.freeCoinLots) {
                int take = (int) Math.min(lot[0], left);
                lot[0] -= take;
                left -= take;
            }
            m.freeCoinLots.removeIf(lot -> lot[0] == 0);
        }
    }

    /** Spends coins from the member's wallet as an unlock does; false (nothing spent) when too few. */
    public static boolean spendCoins(Backend b, Backend.Member m, int amount) {
        ContentEndpoints.Wallet w = b.content.wallet(m);
        lotsOwners.computeIfAbsent(w, k -> List.of(m));
        if (w.totalCoins() < amount) return false;
        w.spend(amount);
        return true;
    }

    /** The members whose free-coin lots a wallet spends (filled when their profile or coins are first read). */
    static final Map<ContentEndpoints.Wallet, List<Backend.Member>> lotsOwners = new java.util.concurrent.ConcurrentHashMap<>();

    static String now() {
        return Instant.now().truncatedTo(java.time.temporal.ChronoUnit.MILLIS).toString();
    }

    // ---- profile ----

    static Map<String, Object> mature(Backend.Member m) {
        return map("acceptMature", m.acceptMature, "adultVerification", map("status", "unverified", "verifiedAt", null, "expiredAt", null),
                "certificatedMature", false);
    }

    /** The member's inventory as the app reads it (InventoryItem). */
    public static Map<String, Object> inventory(Backend b, Backend.Member m) {
        ContentEndpoints.Wallet w = b.content.wallet(m);
        lotsOwners.computeIfAbsent(w, k -> List.of(m));
        long[] closest = m.freeCoinLots.stream().filter(l -> l[0] > 0).min((a, c) -> Long.compare(a[1], c[1])).orElse(null);
        return map("readForFree", map("amount", 0, "recoverRemained", 0), "rentWithAdvertisement", map("amount", 0),
                "ticket", map("amount", m.tickets),
                "coin", map("purchasedAmount", w.purchasedCoins, "freeAmount", w.freeCoins,
                        "closestExpireAmount", closest == null ? 0 : (int) closest[0],
                        "closestExpireAt", closest == null ? null : Instant.ofEpochMilli(closest[1]).toString()));
    }

    public static Map<String, Object> profile(Backend b, Backend.Member m) {
        return map("userId", m.userId, "email", m.email, "nickname", m.nickname == null ? "" : m.nickname, "guest", m.guest,
                "emailNotify", m.emailNotify, "inventory", inventory(b, m), "externalIdps", List.of(),
                "avatarImageUrl", m.avatarImageUrl, "mature", mature(m), "mobileNumber", m.cellPhone,
                "userExtraInfo", map("cellPhone", m.cellPhone, "marketInfoAgree", m.marketInfoAgree, "marketInfoAgreeAt", m.marketInfoAgreeAt,
                        "lastPasswordChangedAt", null, "passwordExpired", false),
                "nightPushAgree", map("nightPushAgree", m.nightPushAgree, "nightPushAgreeAt", m.nightPushAgreeAt),
                "allowMarketingPush", m.allowMarketingPush, "allowSubscriptionPush", m.allowSubscriptionPush,
                "allowGiftPush", m.allowGiftPush, "allowEmailNotify", m.allowEmailNotify);
    }
}
