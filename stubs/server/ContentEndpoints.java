package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

/**
 * Part of the replacement backend (see {@link StubServer}): the content page and chapter unlocking.
 * A content's page lists its chapters; a member rents a chapter with the free gauge, an ad, a ticket
 * or coins, or buys it with coins (one-time coin token, coin back). The server keeps, per member,
 * rentals with their expiry, purchases, the gauge, tickets, ad rentals, coins and subscriptions.
 * Chapters come from seed.json's "chapters" (keyed by content id), else from the viewer's
 * data/viewer.json (which lends a title without chapters those of its type); the content itself from
 * its "contents" list when it holds that id, else from the fields beside the chapters.
 */
public final class ContentEndpoints {
    static final String[] TYPES = {"comic", "novel", "magazine_comic", "magazine_novel"};
    static final int RELOAD = 412, NOT_ENOUGH_COINS = 402;

    /** What one member holds. */
    public static final class Wallet {
        public int purchasedCoins, freeCoins, adRentals;
        public final Map<Integer, Integer> tickets = new ConcurrentHashMap<>();
        /** When the free gauge of a content was last spent (ms), absent = full. */
        public final Map<Integer, Long> gaugeUsedAt = new ConcurrentHashMap<>();
        /** chapterId to the end of its rental (ms). */
        public final Map<Integer, Long> rentedUntil = new ConcurrentHashMap<>();
        public final Set<Integer> unlocked = ConcurrentHashMap.newKeySet();
        /** "type/id" of the subscribed contents, in subscription order. */
        public final Set<String> subscribed = java.util.Collections.synchronizedSet(new LinkedHashSet<>());

        /** How long the rental of a chapter still runs (ms); 0 when it is not rented. */
        public long rentLeft(int chapterId) {
            return Math.max(0, rentedUntil.getOrDefault(chapterId, 0L) - System.currentTimeMillis());
        }

        public int totalCoins() {
            return purchasedCoins + freeCoins;
        }

        /** Coins spent, for the coin history (AccountEndpoints): {code, price, title, description, createdAt, expiredAt}. */
        public final List<Map<String, Object>> spent = java.util.Collections.synchronizedList(new ArrayList<>());

        /** Spends free coins first. */
        void spend(int price) {
            int fromFree = Math.min(freeCoins, price);
            freeCoins -= fromFree;
            purchasedCoins -= price - fromFree;
            AccountEndpoints.spent(this, price, fromFree);
        }
    }

    private final Backend backend;
    public final Map<String, Wallet> wallets = new ConcurrentHashMap<>();
    private final Set<String> coinTokens = ConcurrentHashMap.newKeySet();

    ContentEndpoints(StubServer server, Backend backend) {
        this.backend = backend;
        for (String type : TYPES) {
            server.route("GET", type + "/{contentId}", this::content)
                  .route("GET", type + "/{contentId}/{chapterUnit}", this::content)
                  .route("POST", type + "/{contentId}/chapter/unlock-all", this::unlockAll)
                  .route("POST", type + "/{contentId}/chapter/{chapterId}/unlock", this::unlock)
                  .route("POST", type + "/{contentId}/chapter/{chapterId}/rent-with-gauge", this::rentWithGauge)
                  .route("POST", type + "/{contentId}/chapter/{chapterId}/rent-with-advertisement", this::rentWithAd)
                  .route("POST", type + "/{contentId}/chapter/{chapterId}/rent-with-ticket", this::rentWithTicket)
                  .route("POST", type + "/{contentId}/chapter/{chapterId}/rent-with-coin", this::rentWithCoin);
        }
        server.route("POST", "coin/transaction/token", this::coinToken)
              .route("POST", "library/subscribed/{contentType}/{contentId}", this::subscribe)
              .route("DELETE", "library/subscribed", this::unsubscribe);
    }

    /** The wallet of a member, made on first use with the seed's starting coins, tickets and ad rentals. */
    public Wallet wallet(Backend.Member m) {
        return wallets.computeIfAbsent(m.userId, id -> {
            Wallet w = new Wallet();
            JsonObject start = backend.seed.has("wallet") ? backend.seed.getAsJsonObject("wallet") : new JsonObject();
            w.freeCoins = intOr(start, "freeCoins", 0);
            w.purchasedCoins = intOr(start, "purchasedCoins", 0);
            w.adRentals = intOr(start, "adRentals", 0);
            return w;
        });
    }

    // ---- catalogue

    JsonObject chapterSeed(int contentId) {
        JsonObject all = backend.seed.has("chapters") ? backend.seed.getAsJsonObject("chapters") : new JsonObject();
        return all.has(String.valueOf(contentId)) ? all.getAsJsonObject(String.valueOf(contentId)) : backend.viewer.contentSeed(contentId);
    }

    /** The catalogue's ("contents") entry of a title, or null when it does not list it. */
    JsonObject listed(int contentId) {
        if (backend.seed.has("contents")) {
            for (JsonElement e : backend.seed.getAsJsonArray("contents")) {
                JsonObject c = e.getAsJsonObject();
                if (c.has("id") && c.get("id").getAsInt() == contentId) return c;
            }
        }
        return null;
    }

    JsonObject contentSeed(int contentId) {
        JsonObject c = listed(contentId);
        return c != null ? c : chapterSeed(contentId);
    }

    /** The chapters of a content as the seed holds them, newest (highest sort) first. */
    List<JsonObject> chapters(int contentId) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject seed = chapterSeed(contentId);
        if (seed != null && seed.has("list")) for (JsonElement e : seed.getAsJsonArray("list")) list.add(e.getAsJsonObject());
        list.sort((a, b) -> Integer.compare(b.get("sort").getAsInt(), a.get("sort").getAsInt()));
        return list;
    }

    JsonObject chapter(int contentId, int chapterId) {
        for (JsonObject c : chapters(contentId)) if (c.get("id").getAsInt() == chapterId) return c;
        return null;
    }

    JsonObject rentalConfig(int contentId) {
        JsonObject seed = chapterSeed(contentId);
        JsonObject rc = seed != null && seed.has("rentalConfig") ? seed.getAsJsonObject("rentalConfig") : new JsonObject();
        return rc;
    }

    long recoverInterval(int contentId) {
        return longOr(rentalConfig(contentId), "recoverInterval", 86400);
    }

    /** Ad rentals count only for contents whose catalogue entry does not switch them off (adsRentalEnabled). */
    boolean adRentable(int contentId) {
        JsonObject base = contentSeed(contentId);
        return base == null || !base.has("adsRentalEnabled") || base.get("adsRentalEnabled").getAsBoolean();
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> l = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) l.add(e.getAsString());
        return l;
    }

    // ---- answers

    private Object content(StubServer.Request r) {
        int contentId = Integer.parseInt(r.vars.get("contentId"));
        JsonObject base = contentSeed(contentId);
        if (base == null) return fail(404, "no such content");
        Backend.Member m = backend.member(r);
        Wallet w = m == null ? new Wallet() : wallet(m);
        String type = r.path.split("/")[0];
        Map<String, Object> unit = map("content", contentItem(type, contentId, base, w, m),
                "banners", List.of(), "promotions", List.of(), "popups", List.of(), "recommends", List.of());
        String asked = r.vars.get("chapterUnit");
        String unitCode = str(base, "chapterUnit", "episode");
        boolean episode = asked == null ? !"volume".equals(unitCode) : "episode".equals(asked);
        return ok(map("episode", episode ? unit : null, "volume", episode ? null : unit));
    }

    Map<String, Object> contentItem(String type, int contentId, JsonObject base, Wallet w, Backend.Member m) {
        // The chapters read, and the last one with its place, are those the viewer's read reports leave (ViewerEndpoints' Reading).
        ViewerEndpoints.Reading reading = m == null ? new ViewerEndpoints.Reading() : backend.viewer.reading(m);
        boolean known = m != null;
        long now = System.currentTimeMillis();
        JsonObject rc = rentalConfig(contentId);
        long interval = recoverInterval(contentId);
        Long used = w.gaugeUsedAt.get(contentId);
        long remained = used == null ? 0 : Math.max(0, (used + interval * 1000 - now) / 1000);
        int adRentals = adRentable(contentId) ? w.adRentals : 0;
        List<Object> chapters = new ArrayList<>();
        List<JsonObject> seeds = chapters(contentId);
        for (int i = 0; i < seeds.size(); i++) {
            JsonObject c = seeds.get(i);
            JsonObject prev = i + 1 < seeds.size() ? seeds.get(i + 1) : null, next = i > 0 ? seeds.get(i - 1) : null;
            chapters.add(chapterItem(contentId, c, w, reading, prev, next));
        }
        String name = str(base, "name", "Content " + contentId);
        return map("type", type, "id", contentId, "name", name, "chapterUnit", str(base, "chapterUnit", "episode"),
                "chapterFileFormat", str(base, "chapterFileFormat", "image"), "description", str(base, "description", ""),
                "status", str(base, "status", "ongoing"), "badge", map("type", "none", "label", ""),
                "themeColor", str(base, "themeColor", "FF5A1E"), "original", false, "exclusive", false, "mature", false,
                "totalViews", longOr(base, "totalViews", 0), "restrictedAge", 0,
                "lastChapterPublishedAt", seeds.isEmpty() ? Instant.EPOCH.toString() : date(seeds.get(0)),
                "keyVisual", base.get("keyVisual"), "thumbnails", base.has("thumbnails") ? base.get("thumbnails") : List.of(),
                "authors", base.has("authors") ? base.get("authors") : List.of(), "genres", base.has("genres") ? base.get("genres") : List.of(), "totalPurchasedChapters", w.unlocked.size(),
                "publishDay", str(base, "publishDay", "mon"), "publisherName", str(base, "publisherName", ""),
                "orientation", "NONE", "adsEnabled", base.has("adsEnabled") && base.get("adsEnabled").getAsBoolean(),
                "adsRentalEnabled", adRentals > 0,
                "rentalConfig", map("recoverInterval", interval, "rentalPeriod", longOr(rc, "rentalPeriod", 259200),
                        "gaugeUsable", !rc.has("gaugeUsable") || rc.get("gaugeUsable").getAsBoolean(),
                        "ticketUsable", rc.has("ticketUsable") && rc.get("ticketUsable").getAsBoolean(), "recoverable", null),
                "activity", map("subscribed", known && w.subscribed.contains(type + "/" + contentId),
                        "lastReadChapterId", reading.lastChapter.get(contentId), "lastReadChapterLocator", reading.lastLocator.get(contentId), "lastReadAt", null),
                "inventory", map("readForFree", map("amount", remained == 0 ? 1 : 0, "recoverRemained", remained),
                        "rentWithAdvertisement", map("amount", adRentals),
                        "ticket", map("amount", w.tickets.getOrDefault(contentId, intOr(rc, "startTickets", 0) * (known ? 1 : 0))),
                        "coin", map("purchasedAmount", w.purchasedCoins, "freeAmount", w.freeCoins, "closestExpireAmount", 0, "closestExpireAt", null)),
                "chapters", chapters, "sns", map("text", name, "tags", List.of(type), "link", ""),
                "unlockExtensionRecommend", null, "commentEnabled", true, "rentExpireAt", Instant.EPOCH.toString());
    }

    Map<String, Object> chapterItem(int contentId, JsonObject c, Wallet w, ViewerEndpoints.Reading reading, JsonObject prev, JsonObject next) {
        int id = c.get("id").getAsInt();
        long rentLeft = w.rentLeft(id);
        boolean free = c.has("free") && c.get("free").getAsBoolean();
        int price = intOr(c, "price", 0), rentalPrice = intOr(c, "rentalPrice", 0);
        return map("id", id, "volumeId", intOr(c, "volumeId", 0), "name", str(c, "name", "Chapter " + id),
                "sort", c.get("sort").getAsInt(), "thumbnail", map("url", backend.viewer.thumbnail(contentId, id)), "publishedAt", date(c),
                "activity", map("read", reading.finished.contains(id), "rented", rentLeft > 0, "rentRemained", rentLeft / 1000,
                        "unlocked", w.unlocked.contains(id)),
                "images", List.of(), "aborted", false, "rentalPeriod", "",
                "previousChapter", prev == null ? null : backend.viewer.sub(contentId, prev),
                "nextChapter", next == null ? null : backend.viewer.sub(contentId, next), "epub", null, "totalComments", backend.comments.count(contentId, id),
                "authorComment", map("author", map("id", 0, "name", "", "avatarImageUrl", "", "role", ""), "comment", null),
                "hasTrial", c.has("hasTrial") && c.get("hasTrial").getAsBoolean(),
                "salesConfig", map("type", free ? "free" : "paid", "originalType", null, "rentable", !strings(c, "rentAllowedWith").isEmpty(),
                        "purchasable", !strings(c, "purchaseAllowedWith").isEmpty(), "originalPrice", intOr(c, "originalPrice", price),
                        "price", price, "coinBackPrice", intOr(c, "coinBackPrice", 0), "rentableRemained", null,
                        "rentalPrice", rentalPrice, "originalRentalPrice", intOr(c, "originalRentalPrice", rentalPrice), "free", free,
                        "event", List.of(), "rentAllowedWith", strings(c, "rentAllowedWith"), "purchaseAllowedWith", strings(c, "purchaseAllowedWith")),
                "check", false);
    }

    // ---- spending

    /** The member and chapter of an unlock or rent request, or the failure to answer. */
    private Object[] target(StubServer.Request r) {
        Backend.Member m = backend.member(r);
        if (m == null) return new Object[]{null, null, fail(401, "sign in first")};
        int contentId = Integer.parseInt(r.vars.get("contentId"));
        JsonObject c = r.vars.containsKey("chapterId") ? chapter(contentId, Integer.parseInt(r.vars.get("chapterId"))) : null;
        if (r.vars.containsKey("chapterId") && c == null) return new Object[]{null, null, fail(404, "no such chapter")};
        return new Object[]{m, c, null};
    }

    private boolean takeToken(StubServer.Request r) {
        String token = r.param("token");
        return token != null && coinTokens.remove(token);
    }

    private Object rent(Wallet w, JsonObject c, int contentId) {
        long period = longOr(rentalConfig(contentId), "rentalPeriod", 259200);
        w.rentedUntil.put(c.get("id").getAsInt(), System.currentTimeMillis() + period * 1000);
        return ok(Map.of());
    }

    private Object rentWithGauge(StubServer.Request r) {
        Object[] t = target(r);
        if (t[2] != null) return t[2];
        int contentId = Integer.parseInt(r.vars.get("contentId"));
        Wallet w = wallet((Backend.Member) t[0]);
        JsonObject c = (JsonObject) t[1];
        if (!strings(c, "rentAllowedWith").contains("gauge")) return fail(RELOAD, "this chapter can't be rented with the gauge");
        Long used = w.gaugeUsedAt.get(contentId);
        if (used != null && used + recoverInterval(contentId) * 1000 > System.currentTimeMillis())
            return fail(RELOAD, "the free gauge is still filling up");
        w.gaugeUsedAt.put(contentId, System.currentTimeMillis());
        return rent(w, c, contentId);
    }

    private Object rentWithAd(StubServer.Request r) {
        Object[] t = target(r);
        if (t[2] != null) return t[2];
        Wallet w = wallet((Backend.Member) t[0]);
        JsonObject c = (JsonObject) t[1];
        if (!strings(c, "rentAllowedWith").contains("gauge") || !adRentable(Integer.parseInt(r.vars.get("contentId"))) || w.adRentals <= 0)
            return fail(RELOAD, "no ad rental left");
        w.adRentals--;
        return rent(w, c, Integer.parseInt(r.vars.get("contentId")));
    }

    private Object rentWithTicket(StubServer.Request r) {
        Object[] t = target(r);
        if (t[2] != null) return t[2];
        int contentId = Integer.parseInt(r.vars.get("contentId"));
        Wallet w = wallet((Backend.Member) t[0]);
        JsonObject c = (JsonObject) t[1];
        int tickets = w.tickets.getOrDefault(contentId, intOr(rentalConfig(contentId), "startTickets", 0));
        if (!strings(c, "rentAllowedWith").contains("ticket") || tickets <= 0) return fail(RELOAD, "no ticket left");
        w.tickets.put(contentId, tickets - 1);
        return rent(w, c, contentId);
    }

    private Object rentWithCoin(StubServer.Request r) {
        Object[] t = target(r);
        if (t[2] != null) return t[2];
        Wallet w = wallet((Backend.Member) t[0]);
        JsonObject c = (JsonObject) t[1];
        if (!takeToken(r)) return fail(400, "invalid coin token");
        int price = intOr(c, "rentalPrice", 0);
        if (!strings(c, "rentAllowedWith").contains("coin") || !String.valueOf(price).equals(r.param("rentalPrice")))
            return fail(RELOAD, "the rental price has changed");
        if (w.totalCoins() < price) return fail(NOT_ENOUGH_COINS, "not enough coins");
        w.spend(price);
        return rent(w, c, Integer.parseInt(r.vars.get("contentId")));
    }

    private Object unlock(StubServer.Request r) {
        Object[] t = target(r);
        if (t[2] != null) return t[2];
        Wallet w = wallet((Backend.Member) t[0]);
        JsonObject c = (JsonObject) t[1];
        if (!takeToken(r)) return fail(400, "invalid coin token");
        int price = intOr(c, "price", 0);
        if (!strings(c, "purchaseAllowedWith").contains("coin") || !String.valueOf(price).equals(r.param("price")))
            return fail(RELOAD, "the price has changed");
        if (w.totalCoins() < price) return fail(NOT_ENOUGH_COINS, "not enough coins");
        w.spend(price);
        w.freeCoins += intOr(c, "coinBackPrice", 0);
        w.unlocked.add(c.get("id").getAsInt());
        return ok(Map.of());
    }

    private Object unlockAll(StubServer.Request r) {
        Object[] t = target(r);
        if (t[2] != null) return t[2];
        Wallet w = wallet((Backend.Member) t[0]);
        int contentId = Integer.parseInt(r.vars.get("contentId"));
        if (!takeToken(r)) return fail(400, "invalid coin token");
        List<JsonObject> picked = new ArrayList<>();
        int price = 0, coinBack = 0;
        for (String id : String.valueOf(r.param("chapterIds")).split(",")) {
            JsonObject c = id.isBlank() ? null : chapter(contentId, Integer.parseInt(id.trim()));
            if (c == null || !strings(c, "purchaseAllowedWith").contains("coin") || w.unlocked.contains(c.get("id").getAsInt()))
                return fail(RELOAD, "a chapter can't be unlocked any more");
            picked.add(c);
            price += intOr(c, "price", 0);
            coinBack += intOr(c, "coinBackPrice", 0);
        }
        if (picked.isEmpty() || !String.valueOf(price).equals(r.param("price"))) return fail(RELOAD, "the price has changed");
        if (w.totalCoins() < price) return fail(NOT_ENOUGH_COINS, "not enough coins");
        w.spend(price);
        w.freeCoins += coinBack;
        for (JsonObject c : picked) w.unlocked.add(c.get("id").getAsInt());
        return ok(Map.of());
    }

    private Object coinToken(StubServer.Request r) {
        if (backend.member(r) == null) return fail(401, "sign in first");
        String token = UUID.randomUUID().toString();
        coinTokens.add(token);
        return ok(map("transaction", map("token", token, "reserveOrderNo", "", "orderSheetUrl", "")));
    }

    // ---- subscriptions (the library lists them)

    private Object subscribe(StubServer.Request r) {
        Backend.Member m = backend.member(r);
        if (m == null) return fail(401, "sign in first");
        wallet(m).subscribed.add(r.vars.get("contentType") + "/" + r.vars.get("contentId"));
        return ok(Map.of());
    }

    private Object unsubscribe(StubServer.Request r) {
        Backend.Member m = backend.member(r);
        if (m == null) return fail(401, "sign in first");
        Set<String> gone = new HashSet<>();
        for (JsonElement e : JsonParser.parseString(r.body.isEmpty() ? "[]" : r.body).getAsJsonArray()) {
            JsonObject b = e.getAsJsonObject();
            gone.add(str(b, "contentType", "comic") + "/" + b.get("contentId").getAsInt());
        }
        wallet(m).subscribed.removeAll(gone);
        return ok(Map.of());
    }

    // ---- helpers

    static String str(JsonObject o, String key, String or) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : or;
    }

    static int intOr(JsonObject o, String key, int or) {
        return o != null && o.has(key) ? o.get(key).getAsInt() : or;
    }

    static long longOr(JsonObject o, String key, long or) {
        return o != null && o.has(key) ? o.get(key).getAsLong() : or;
    }

    static String date(JsonObject c) {
        return str(c, "publishedAt", "2024-01-01T00:00:00Z");
    }
}
