package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

/**
 * Part of the replacement backend (see {@link StubServer}): the library (subscribed, recent, rented and
 * unlocked titles with order, category filter and paging), subscribe and delete, the inbox (gifts,
 * messages, receive one or all, ad-reward approval) and the missions. Contents come from the seed
 * catalogue ("contents" in seed.json); gifts, messages and missions start from the seed's "inbox".
 */
public final class LibraryEndpoints {
    private LibraryEndpoints() {
    }

    static void register(StubServer server, Backend b) {
        server.route("GET", "library/{path...}", r -> withMember(b, r, m -> library(b, m, r)))
              .route("DELETE", "library/recent", r -> withMember(b, r, m -> {
                  for (String key : keys(r)) {
                      m.recent.remove(key);
                      JsonObject c = content(b, key);
                      if (c != null) {
                          b.viewer.reading(m).lastChapter.remove(c.get("id").getAsInt());
                          b.viewer.reading(m).lastLocator.remove(c.get("id").getAsInt());
                      }
                  }
                  return ok(Map.of());
              }))
              .route("GET", "inbox/mission", r -> withMember(b, r, m -> mission(b, m)))
              .route("POST", "inbox/mission", r -> withMember(b, r, m -> nextMission(b, m)))
              .route("GET", "inbox/gift/approval/{distributionType}/{id}", r -> withMember(b, r, m -> {
                  Map<String, Object> gift = gift(b, m, r.vars.get("distributionType"), r.vars.get("id"));
                  if (gift == null || Boolean.TRUE.equals(gift.get("received"))) return fail(404, "no such gift");
                  String token = UUID.randomUUID().toString();
                  m.giftTokens.put(token, gift.get("distributionType") + "/" + gift.get("id"));
                  return ok(map("token", token));
              }))
              .route("PUT", "inbox/gift/receive/{distributionType}/{id}", r -> withMember(b, r, m -> receive(b, m, r)))
              .route("PUT", "inbox/gift/receive", r -> withMember(b, r, m -> {
                  seedInbox(b, m);
                  int count = 0;
                  for (Map<String, Object> gift : m.gifts)
                      if (!Boolean.TRUE.equals(gift.get("received")) && isReceiveType((String) gift.get("item"))) {
                          credit(b, m, gift);
                          count++;
                      }
                  refreshBadges(m);
                  return count == 0 ? fail(404, "no gift to receive") : ok(Map.of());
              }))
              .route("GET", "inbox/{type}", r -> withMember(b, r, m -> {
                  seedInbox(b, m);
                  boolean gifts = "gift".equals(r.vars.get("type"));
                  List<Map<String, Object>> out = new ArrayList<>();
                  for (Map<String, Object> item : gifts ? m.gifts : m.messages) out.add(view(item));
                  if (!gifts) m.messages.forEach(x -> x.put("received", true));
                  refreshBadges(m);
                  return ok(map("gifts", gifts ? out : List.of(), "messages", gifts ? List.of() : out));
              }));
    }

    interface MemberHandler {
        Object handle(Backend.Member m);
    }

    static Object withMember(Backend b, StubServer.Request r, MemberHandler h) {
        Backend.Member m = b.member(r);
        return m == null ? fail(401, "sign in again") : h.handle(m);
    }

    // ---- catalogue ----

    /** The seed content with this "type/id" key, or null. */
    public static JsonObject content(Backend b, String key) {
        JsonElement contents = b.seed.get("contents");
        if (contents == null) return null;
        for (JsonElement e : contents.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (key.equals(c.get("type").getAsString() + "/" + c.get("id").getAsInt())) return c;
        }
        return null;
    }

    /** Marks a chapter of a content read: it becomes the member's most recent title and counts for the mission. */
    public static void recordRead(Backend b, Backend.Member m, String contentType, int contentId) {
        m.recent.remove(contentType + "/" + contentId);
        m.recent.put(contentType + "/" + contentId, System.currentTimeMillis());
        if ("ongoing".equals(m.missionStatus)) {
            m.missionProgress++;
            JsonObject t = missionTemplate(b, m.missionIndex);
            if (t != null && m.missionProgress >= t.get("goalValue").getAsInt()) {
                m.missionStatus = "completed";
                addGift(m, "mission", t.get("rewardType").getAsString(), t.get("rewardAmount").getAsInt(),
                        t.get("title").getAsString(), "Mission reward", null);
            }
        }
    }

    // ---- library ----

    private static Object library(Backend b, Backend.Member m, StubServer.Request r) {
        String[] parts = r.vars.get("path").split("/");
        String code = parts[parts.length - 1], filter = parts.length > 1 ? parts[parts.length - 2] : "";
        Map<String, Long> entries = entries(b, m, code);
        if (entries == null) return fail(404, "no such library");
        String order = r.params.getOrDefault("orderType", "");
        List<Map.Entry<String, Long>> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Long> e : entries.entrySet()) {
            JsonObject c = content(b, e.getKey());
            if (c == null || ("rented".equals(code) && e.getValue() < now)) continue;
            if (!filter.isEmpty() && !filter.equals(c.get("type").getAsString())) continue;
            list.add(e);
        }
        Comparator<Map.Entry<String, Long>> byTime = Comparator.comparing(Map.Entry::getValue);
        Comparator<Map.Entry<String, Long>> byUpdate = Comparator.comparing(e -> content(b, e.getKey()).get("lastChapterPublishedAt").getAsString());
        Comparator<Map.Entry<String, Long>> byTitle = Comparator.comparing(e -> content(b, e.getKey()).get("name").getAsString());
        switch (order) {
            case "title" -> list.sort(byTitle);
            case "recent", "purchased" -> list.sort(byTime.reversed());
            case "updated" -> list.sort(byUpdate.reversed());
            default -> list.sort("subscribed".equals(code) ? byUpdate.reversed() : byTime.reversed());
        }
        int pageNo = Integer.parseInt(r.params.getOrDefault("pageNo", "0"));
        int pageSize = Math.max(1, Integer.parseInt(r.params.getOrDefault("pageSize", "100")));
        List<Object> page = new ArrayList<>();
        for (int i = pageNo * pageSize; i < Math.min(list.size(), (pageNo + 1) * pageSize); i++) {
            Map.Entry<String, Long> e = list.get(i);
            JsonObject c = content(b, e.getKey()).deepCopy();
            JsonObject activity = c.has("activity") ? c.getAsJsonObject("activity") : new JsonObject();
            activity.addProperty("subscribed", b.content.wallet(m).subscribed.contains(e.getKey()));
            if (m.recent.containsKey(e.getKey())) activity.addProperty("lastReadAt", Instant.ofEpochMilli(m.recent.get(e.getKey())).toString());
            c.add("activity", activity);
            if ("rented".equals(code)) c.addProperty("rentExpireAt", Instant.ofEpochMilli(e.getValue()).toString());
            page.add(c);
        }
        int totalPages = (list.size() + pageSize - 1) / pageSize;
        return ok(map("page", map("totalPages", totalPages, "currentPageNo", pageNo, "pageSize", pageSize,
                "hasNext", pageNo + 1 < totalPages, "totalElements", list.size()), "contents", page, "topBanner", null));
    }

    /** The "type/id" keys of a DELETE body [{contentId, contentType}]. */
    private static List<String> keys(StubServer.Request r) {
        List<String> keys = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(r.body.isEmpty() ? "[]" : r.body).getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            keys.add(c.get("contentType").getAsString() + "/" + c.get("contentId").getAsInt());
        }
        return keys;
    }

    /**
     * One library tab as "type/id" to a time (ms) it is ordered by: subscriptions (in subscription
     * order) and chapters rented or bought live in ContentEndpoints' wallet; recent titles are the
     * ones read (recordRead and the viewer's last-read chapters).
     */
    static Map<String, Long> entries(Backend b, Backend.Member m, String code) {
        ContentEndpoints.Wallet w = b.content.wallet(m);
        Map<String, Long> entries = new LinkedHashMap<>();
        switch (code) {
            case "subscribed" -> {
                long i = 0;
                synchronized (w.subscribed) {
                    for (String key : w.subscribed) entries.put(key, ++i);
                }
            }
            case "recent" -> {
                entries.putAll(m.recent);
                for (Integer contentId : b.viewer.reading(m).lastChapter.keySet()) {
                    String key = keyOf(b, contentId);
                    if (key != null) entries.putIfAbsent(key, 0L);
                }
            }
            case "rented" -> w.rentedUntil.forEach((chapterId, until) -> {
                String key = keyOfChapter(b, chapterId);
                if (key != null) entries.merge(key, until, Math::max);
            });
            case "unlocked" -> {
                long i = 0;
                for (Integer chapterId : w.unlocked) {
                    String key = keyOfChapter(b, chapterId);
                    if (key != null) entries.put(key, ++i);
                }
            }
            default -> {
                return null;
            }
        }
        return entries;
    }

    /** The "type/id" of a seed content by its id, or null. */
    static String keyOf(Backend b, int contentId) {
        JsonObject c = b.content.listed(contentId);
        return c == null ? null : c.get("type").getAsString() + "/" + contentId;
    }

    /** The "type/id" of the catalogue content a chapter belongs to, or null. */
    static String keyOfChapter(Backend b, int chapterId) {
        JsonElement contents = b.seed.get("contents");
        if (contents != null) for (JsonElement e : contents.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (b.content.chapter(c.get("id").getAsInt(), chapterId) != null) return c.get("type").getAsString() + "/" + c.get("id").getAsInt();
        }
        return null;
    }

    // ---- inbox ----

    static boolean isReceiveType(String item) {
        return "coin".equals(item) || "ticket".equals(item);
    }

    /** Gives a new member the seed's gifts and messages once. */
    public static void seedInbox(Backend b, Backend.Member m) {
        if (m.inboxSeeded) return;
        m.inboxSeeded = true;
        JsonObject inbox = b.seed.has("inbox") ? b.seed.getAsJsonObject("inbox") : new JsonObject();
        if (inbox.has("gifts")) for (JsonElement e : inbox.getAsJsonArray("gifts")) {
            JsonObject g = e.getAsJsonObject();
            addGift(m, g.get("distributionType").getAsString(), g.get("item").getAsString(), g.get("amount").getAsInt(),
                    g.get("title").getAsString(), g.get("description").getAsString(),
                    g.has("urlScheme") && !g.get("urlScheme").isJsonNull() ? g.get("urlScheme").getAsString() : null);
        }
        if (inbox.has("messages")) for (JsonElement e : inbox.getAsJsonArray("messages")) {
            JsonObject g = e.getAsJsonObject();
            Map<String, Object> msg = map("id", m.messages.size() + 1, "item", g.get("item").getAsString(),
                    "title", g.get("title").getAsString(), "description", g.get("description").getAsString(),
                    "urlScheme", g.has("urlScheme") ? g.get("urlScheme").getAsString() : null,
                    "imageUrl", g.has("imageUrl") ? g.get("imageUrl").getAsString() : "", "received", false,
                    "distributedAt", Instant.now().truncatedTo(java.time.temporal.ChronoUnit.MILLIS).toString());
            m.messages.add(msg);
        }
        refreshBadges(m);
    }

    /** Adds a gift to the member's inbox, kept for seven days. */
    public static void addGift(Backend.Member m, String distributionType, String item, int amount, String title, String description, String urlScheme) {
        m.gifts.add(map("id", m.gifts.size() + 1, "distributionType", distributionType, "item", item, "amount", amount,
                "title", title, "description", description, "urlScheme", urlScheme, "imageUrl", "", "received", false,
                "expireAt", System.currentTimeMillis() + 7L * 24 * 3600 * 1000));
        refreshBadges(m);
    }

    static void refreshBadges(Backend.Member m) {
        m.gettableGift = m.gifts.stream().anyMatch(g -> !Boolean.TRUE.equals(g.get("received")));
        m.gettableMessage = m.messages.stream().anyMatch(g -> !Boolean.TRUE.equals(g.get("received")));
        m.gettableMission = m.missionStatus == null || !"ongoing".equals(m.missionStatus);
    }

    private static Map<String, Object> view(Map<String, Object> item) {
        Map<String, Object> out = new LinkedHashMap<>(item);
        Object expireAt = out.remove("expireAt");
        out.remove("amount");
        if (expireAt != null) out.put("expireRemained", Math.max(0, ((Long) expireAt - System.currentTimeMillis()) / 1000));
        return out;
    }

    private static Map<String, Object> gift(Backend b, Backend.Member m, String distributionType, String id) {
        seedInbox(b, m);
        for (Map<String, Object> g : m.gifts)
            if (g.get("distributionType").equals(distributionType) && String.valueOf(g.get("id")).equals(id)) return g;
        return null;
    }

    private static Object receive(Backend b, Backend.Member m, StubServer.Request r) {
        Map<String, Object> gift = gift(b, m, r.vars.get("distributionType"), r.vars.get("id"));
        if (gift == null) return fail(404, "no such gift");
        if (Boolean.TRUE.equals(gift.get("received"))) return fail(409, "this gift was already received");
        String item = (String) gift.get("item");
        if ("ad_ticket".equals(item)) {
            String token = r.param("token");
            if (token == null || !(gift.get("distributionType") + "/" + gift.get("id")).equals(m.giftTokens.remove(token)))
                return fail(403, "watch the ad first");
        } else if (!isReceiveType(item)) {
            return fail(400, "this gift is used from its link");
        }
        credit(b, m, gift);
        refreshBadges(m);
        return ok(Map.of());
    }

    /** Credits a gift's coins or tickets to the member and marks it received. */
    private static void credit(Backend b, Backend.Member m, Map<String, Object> gift) {
        int amount = (Integer) gift.get("amount");
        if ("coin".equals(gift.get("item"))) AccountEndpoints.creditFreeCoins(b, m, amount, (String) gift.get("title"), (String) gift.get("description"));
        else m.tickets += amount;
        gift.put("received", true);
    }

    // ---- missions ----

    private static JsonObject missionTemplate(Backend b, int index) {
        JsonObject inbox = b.seed.has("inbox") ? b.seed.getAsJsonObject("inbox") : null;
        if (inbox == null || !inbox.has("missions") || index < 0) return null;
        JsonArray missions = inbox.getAsJsonArray("missions");
        return index < missions.size() ? missions.get(index).getAsJsonObject() : null;
    }

    private static Object mission(Backend b, Backend.Member m) {
        long now = System.currentTimeMillis();
        if ("ongoing".equals(m.missionStatus) && now >= m.missionEndsAt) m.missionStatus = "failed";
        JsonObject t = missionTemplate(b, m.missionIndex);
        boolean nextExists = missionTemplate(b, m.missionIndex + 1) != null;
        boolean available = nextExists && (m.missionStatus == null || !"ongoing".equals(m.missionStatus));
        Object mission = null;
        if (t != null) {
            List<Object> contents = new ArrayList<>();
            JsonElement all = b.seed.get("contents");
            if (all != null) for (JsonElement e : all.getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                String scheme = HomeEndpoints.scheme() + "://" + c.get("type").getAsString() + "/" + c.get("id").getAsInt();
                contents.add(map("id", c.get("id").getAsInt(), "uiType", "content_big", "title", c.get("name").getAsString(),
                        "additionalText", "", "badge", c.get("badge"), "status", c.get("status"), "themeColor", c.get("themeColor"),
                        "imageUrl", c.getAsJsonArray("thumbnails").get(0).getAsJsonObject().get("url").getAsString(),
                        "width", 0, "height", 0, "largeScreenImageUrl", "", "largeScreenWidth", 0, "largeScreenHeight", 0,
                        "urlScheme", scheme, "original", c.get("original"), "exclusive", c.get("exclusive"),
                        "totalViews", c.get("totalViews"), "gaugeUsable", false, "ranking", ""));
            }
            mission = map("status", m.missionStatus, "title", t.get("title").getAsString(),
                    "expireRemained", Math.max(0, (m.missionEndsAt - now) / 1000), "rewardType", t.get("rewardType").getAsString(),
                    "rewardAmount", t.get("rewardAmount").getAsInt(), "goalValue", t.get("goalValue").getAsInt(),
                    "goalUnit", t.get("goalUnit").getAsString(), "currentValue", m.missionProgress,
                    "target", map("urlScheme", null, "contents", contents));
        }
        refreshBadges(m);
        return ok(map("newMissionAvailable", available, "mission", mission));
    }

    private static Object nextMission(Backend b, Backend.Member m) {
        if ("ongoing".equals(m.missionStatus) && System.currentTimeMillis() < m.missionEndsAt)
            return fail(409, "finish the current mission first");
        JsonObject t = missionTemplate(b, m.missionIndex + 1);
        if (t == null) return fail(404, "no more missions");
        m.missionIndex++;
        m.missionProgress = 0;
        m.missionStatus = "ongoing";
        m.missionEndsAt = System.currentTimeMillis() + t.get("seconds").getAsLong() * 1000;
        return mission(b, m);
    }
}
