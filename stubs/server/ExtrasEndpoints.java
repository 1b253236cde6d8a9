package server;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

/**
 * Part of the replacement backend (see {@link StubServer}): the offerwall entries (Tapjoy entry,
 * pointpark page token), the Entertainment Space shelves (newest titles, the member's recent
 * titles, the most viewed) and the library update push (the member's subscribed titles, newest
 * chapter first). A title gets a new chapter through {@link #publish}.
 */
public final class ExtrasEndpoints {
    private final StubServer server;
    private final Backend backend;
    /** userIds that entered the Tapjoy offerwall, and the pointpark page tokens handed out. */
    public final Set<String> tapjoyEntries = ConcurrentHashMap.newKeySet();
    public final Map<String, String> pointparkTokens = new ConcurrentHashMap<>();

    ExtrasEndpoints(StubServer server, Backend backend) {
        this.server = server;
        this.backend = backend;
        server.route("POST", "offerwall/tapjoy/entry", r -> LibraryEndpoints.withMember(backend, r, m -> {
                  tapjoyEntries.add(m.userId);
                  return ok(Map.of());
              }))
              .route("POST", "offerwall/pointpark/init", r -> LibraryEndpoints.withMember(backend, r, m -> {
                  String token = UUID.randomUUID().toString();
                  pointparkTokens.put(token, m.userId);
                  return ok(map("pointpark", server.url() + "offerwall/pointpark/" + token));
              }))
              .route("GET", "offerwall/pointpark/{token}", r ->
                      pointparkTokens.containsKey(r.vars.get("token")) ? ok(Map.of()) : fail(404, "no such pointpark token"))
              .route("GET", "google/entertainment-space", this::entertainmentSpace)
              .route("GET", "push/updated/content", r -> LibraryEndpoints.withMember(backend, r, this::updated));
    }

    /** Gives the title ("type/id") a chapter published now. */
    public void publish(String key) {
        JsonObject c = LibraryEndpoints.content(backend, key);
        if (c != null) c.addProperty("lastChapterPublishedAt", Instant.now().toString());
    }

    private List<JsonObject> titles() {
        List<JsonObject> out = new ArrayList<>();
        backend.seed.getAsJsonArray("contents").forEach(e -> out.add(e.getAsJsonObject()));
        out.removeIf(HomeEndpoints::mature);
        return out;
    }

    private static String key(JsonObject c) {
        return c.get("type").getAsString() + "/" + c.get("id").getAsInt();
    }

    /** An ElementItem (a shelf entry) for one title. */
    private static Map<String, Object> element(JsonObject c) {
        return map("id", c.get("id").getAsInt(), "uiType", "content_basic", "title", c.get("name").getAsString(),
                "additionalText", c.get("description").getAsString(), "badge", map("type", "", "label", ""),
                "status", c.get("status").getAsString(), "themeColor", null, "imageUrl", HomeEndpoints.cover(c),
                "width", null, "height", null, "largeScreenImageUrl", null, "largeScreenWidth", null, "largeScreenHeight", null,
                "urlScheme", HomeEndpoints.scheme() + "://" + key(c), "original", false, "exclusive", false,
                "totalViews", c.get("totalViews").getAsLong(), "gaugeUsable", false, "ranking", "");
    }

    private static List<Object> elements(List<JsonObject> titles) {
        return titles.stream().limit(20).map(c -> (Object) element(c)).collect(Collectors.toList());
    }

    /** GET google/entertainment-space: discover (newest), recommends (the member's recent titles, the most viewed). */
    private Object entertainmentSpace(StubServer.Request r) {
        List<JsonObject> newest = titles();
        newest.sort(Comparator.comparing((JsonObject c) -> c.get("lastChapterPublishedAt").getAsString()).reversed());
        List<JsonObject> popular = titles();
        popular.sort(Comparator.comparingLong((JsonObject c) -> c.get("totalViews").getAsLong()).reversed());
        List<Object> recommends = new ArrayList<>();
        Backend.Member m = backend.member(r);
        if (m != null) {
            Map<String, Long> recent = LibraryEndpoints.entries(backend, m, "recent");
            List<JsonObject> read = recent.entrySet().stream()
                    .sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                    .map(e -> LibraryEndpoints.content(backend, e.getKey()))
                    .filter(c -> c != null && !HomeEndpoints.mature(c))
                    .collect(Collectors.toList());
            if (!read.isEmpty()) recommends.add(map("title", "Continue reading", "elements", elements(read)));
        }
        recommends.add(map("title", "Popular", "elements", elements(popular)));
        return ok(map("discover", map("elements", elements(newest)), "recommends", recommends));
    }

    /** GET push/updated/content: the member's subscribed titles as ContentsData, newest chapter first. */
    private Object updated(Backend.Member m) {
        List<JsonObject> subscribed = LibraryEndpoints.entries(backend, m, "subscribed").keySet().stream()
                .map(key -> LibraryEndpoints.content(backend, key))
                .filter(c -> c != null)
                .sorted(Comparator.comparing((JsonObject c) -> c.get("lastChapterPublishedAt").getAsString()).reversed())
                .collect(Collectors.toList());
        return ok(map("page", map("totalPages", 1, "currentPageNo", 0, "pageSize", subscribed.size(), "hasNext", false,
                        "totalElements", subscribed.size()),
                "contents", subscribed, "topBanner", null));
    }
}
