package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

/**
 * The replacement backend's catalogue endpoints (part of the stand-in for the app's real server,
 * see {@link StubServer}): home per service, menus with their tabs, the lists the tabs point at by
 * apiPath, and search. Everything is built from the seed catalogue ("contents", "genres" in
 * stubs/server/seed.json). Lists are paged with pageNo (from 0) and pageSize (default 100). The
 * app's own link scheme (its StoreInfo prefix) comes from the setting stub.scheme.
 */
final class HomeEndpoints {
    static final String[] DAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};

    private final Backend backend;
    private final String server;

    private HomeEndpoints(Backend backend, String server) {
        this.backend = backend;
        this.server = server;
    }

    static void register(StubServer server, Backend backend) {
        HomeEndpoints e = new HomeEndpoints(backend, server.url());
        server.route("GET", "all_comic/home", r -> e.home("comic"))
              .route("GET", "all_novel/home", r -> e.home("novel"))
              .route("GET", "menu/{keyword...}", r -> e.menu(r.vars.get("keyword")))
              .route("GET", "list/comic/{path...}", r -> e.list("comic", r.vars.get("path"), r))
              .route("GET", "list/novel/{path...}", r -> e.list("novel", r.vars.get("path"), r))
              .route("POST", "search", e::search);
    }

    static String scheme() {
        return System.getProperty("stub.scheme", "app");
    }

    // ---- catalogue ----

    List<JsonObject> contents(String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : backend.seed.getAsJsonArray("contents")) {
            JsonObject o = c.getAsJsonObject();
            if (type == null || type.isEmpty() || type.equals(o.get("type").getAsString())
                    || o.get("type").getAsString().endsWith("_" + type)) out.add(o); // magazine_comic is a comic
        }
        return out;
    }

    /** The values of one field of a list of objects, e.g. the names of a title's authors. */
    static List<String> strings(JsonObject o, String list, String field) {
        List<String> out = new ArrayList<>();
        JsonElement a = o.get(list);
        if (a == null || !a.isJsonArray()) return out;
        for (JsonElement e : a.getAsJsonArray()) out.add(e.getAsJsonObject().get(field).getAsString());
        return out;
    }

    String genreName(String code) {
        for (JsonElement g : backend.seed.getAsJsonArray("genres"))
            if (code.equals(g.getAsJsonObject().get("code").getAsString())) return g.getAsJsonObject().get("name").getAsString();
        return code;
    }

    static String cover(JsonObject c) {
        List<String> urls = strings(c, "thumbnails", "url");
        return urls.isEmpty() ? "" : urls.get(0);
    }

    static boolean mature(JsonObject c) {
        return c.get("mature").getAsBoolean();
    }

    /** The ContentItem of a title: the seed holds titles in the form the app reads. */
    static JsonObject content(JsonObject c) {
        return c;
    }

    /** An ElementItem (a home cell) for one title. */
    Map<String, Object> element(JsonObject c, String uiType, String additionalText) {
        String type = c.get("type").getAsString();
        return map("id", c.get("id").getAsInt(), "uiType", uiType, "title", c.get("name").getAsString(),
                "additionalText", additionalText, "badge", map("type", "", "label", ""), "status", c.get("status").getAsString(),
                "themeColor", null, "imageUrl", cover(c), "width", null, "height", null,
                "largeScreenImageUrl", null, "largeScreenWidth", null, "largeScreenHeight", null,
                "urlScheme", scheme() + "://" + type + "/" + c.get("id").getAsInt(), "original", false, "exclusive", false,
                "totalViews", c.get("totalViews").getAsLong(), "gaugeUsable", false, "ranking", "");
    }

    Map<String, Object> section(int id, String sectionUiType, String elementUiType, String title, String urlScheme, List<Object> elements) {
        return map("id", id, "sectionUiType", sectionUiType, "elementUiType", elementUiType, "title", title,
                "additionalText", null, "urlScheme", urlScheme, "urlHttp", null, "elements", elements);
    }

    Map<String, Object> topBanner(List<JsonObject> titles) {
        List<Object> elements = titles.stream().limit(3).map(c -> (Object) element(c, "banner_top", String.join(", ", strings(c, "genres", "name"))))
                .collect(Collectors.toList());
        return map("id", 1, "sectionUiType", "banner_top", "elementUiType", "banner_top", "title", "", "additionalText", null,
                "elements", elements);
    }

    String menuScheme(String keyword) {
        return scheme() + "://menu/" + keyword;
    }

    static String label(String s) {
        return s.substring(0, 1).toUpperCase(Locale.ROOT) + s.substring(1);
    }

    Map<String, Object> tab(String code, String label, boolean mature, int sort, String listUiType, String keyword, String apiPath) {
        return map("code", code, "label", label, "mature", mature, "sort", sort, "listUiType", listUiType,
                "urlScheme", menuScheme(keyword), "apiPath", apiPath);
    }

    // ---- home ----

    /** GET all_{type}/home: top banner, menu tabs, sections (new, ranking, genres, banners). */
    Object home(String type) {
        List<JsonObject> titles = contents(type);
        titles.removeIf(HomeEndpoints::mature);
        List<JsonObject> byViews = new ArrayList<>(titles);
        byViews.sort(Comparator.comparingLong((JsonObject c) -> c.get("totalViews").getAsLong()).reversed());
        List<Object> tabs = List.of(
                tab("daily", "Daily", false, 1, "daily", type + "/daily", "list/" + type + "/daily/monday"),
                tab("ranking", "Ranking", false, 2, "ranking", type + "/ranking", "list/" + type + "/ranking"),
                tab("genre", "Genres", false, 3, "normal", type + "/genre", "list/" + type + "/genre/action"),
                tab("mature", "Mature", true, 4, "normal", type + "/mature", "list/" + type + "/mature"));
        List<Object> sections = new ArrayList<>();
        sections.add(section(11, "normal", "content_basic", "New this week", menuScheme(type + "/ranking"),
                titles.stream().limit(10).map(c -> (Object) element(c, "content_basic", null)).collect(Collectors.toList())));
        sections.add(section(12, "ranking", "content_big", "Top ranked", menuScheme(type + "/ranking"),
                byViews.stream().limit(10).map(c -> (Object) element(c, "content_big", null)).collect(Collectors.toList())));
        List<Object> genres = new ArrayList<>();
        int id = 0;
        for (JsonElement g : backend.seed.getAsJsonArray("genres")) {
            String code = g.getAsJsonObject().get("code").getAsString();
            genres.add(map("id", ++id, "uiType", "genre_basic", "title", g.getAsJsonObject().get("name").getAsString(),
                    "additionalText", null, "badge", map("type", "", "label", ""), "status", "", "themeColor", null,
                    "imageUrl", server + "static/genre/" + code + ".png", "width", null, "height", null,
                    "largeScreenImageUrl", null, "largeScreenWidth", null, "largeScreenHeight", null,
                    "urlScheme", menuScheme(type + "/genre/" + code), "original", false, "exclusive", false,
                    "totalViews", null, "gaugeUsable", false, "ranking", ""));
        }
        sections.add(section(13, "normal", "genre_basic", "Genres", menuScheme(type + "/genre"), genres));
        sections.add(section(14, "normal", "banner_list", "Don't miss", null,
                titles.stream().skip(3).limit(3).map(c -> (Object) element(c, "banner_list", null)).collect(Collectors.toList())));
        return ok(map("topBanner", topBanner(titles),
                "menu", map("holder", map("code", "home", "title", "comic".equals(type) ? "Comics" : "Novels"), "items", tabs),
                "sections", sections, "popups", "comic".equals(type) ? List.of(popup()) : List.of()));
    }

    /** The home's banner popup (area home_popup), shown once a day at most: a "content" popup (image, title, description). */
    Map<String, Object> popup() {
        return map("id", 1, "area", "home_popup", "page", "home", "uiType", "content", "category", "event",
                "title", "Welcome to the reading week", "description", "Every title has a free chapter this week.",
                "themeColor", "#FF5A00", "htmlUrl", "", "imgUrl", server + "static/event/popup.png", "appLinkUrl", null, "repeatable", true,
                "repeatInterval", 86400, "expireRemained", null, "contentId", null, "chapterId", null, "contentType", null);
    }

    // ---- menus ----

    /**
     * GET menu/{keyword}: the tabs of a menu holder ({type}/daily, ranking, genre[/code], mature, the
     * type being comic or novel, or the content category all_comic or all_novel); 404 for others.
     */
    Object menu(String keyword) {
        String[] parts = keyword.split("/");
        String type = parts[0].replaceFirst("^all_", "");
        if (parts.length < 2 || !("comic".equals(type) || "novel".equals(type))) return fail(404, "");
        List<Object> items = new ArrayList<>();
        Map<String, Object> holder;
        switch (parts[1]) {
            case "daily" -> {
                holder = map("code", "daily", "title", "Daily");
                for (int i = 0; i < DAYS.length; i++)
                    items.add(tab(DAYS[i], label(DAYS[i]).substring(0, 3), false, i + 1, "daily", keyword, "list/" + type + "/daily/" + DAYS[i]));
                items.add(tab("completed", "Completed", false, 8, "completed", keyword, "list/" + type + "/completed"));
            }
            case "ranking" -> {
                holder = map("code", "ranking", "title", "Ranking");
                items.add(tab("ranking", "Top 100", false, 1, "ranking", keyword, "list/" + type + "/ranking"));
                items.add(tab("new", "New", false, 2, "normal", keyword, "list/" + type + "/new"));
            }
            case "genre" -> {
                holder = map("code", "genre", "title", "Genres");
                items.add(tab("picks", "Picks", false, 0, "home", keyword, "list/" + type + "/home"));
                int sort = 1;
                for (JsonElement g : backend.seed.getAsJsonArray("genres")) {
                    String code = g.getAsJsonObject().get("code").getAsString();
                    items.add(tab(code, g.getAsJsonObject().get("name").getAsString(), false, sort++, "normal", keyword,
                            "list/" + type + "/genre/" + code));
                }
                items.add(tab("events", "Events", false, sort, "event", keyword, "list/" + type + "/events"));
            }
            case "mature" -> {
                holder = map("code", "mature", "title", "Mature");
                items.add(tab("mature", "Mature", true, 1, "normal", keyword, "list/" + type + "/mature"));
            }
            default -> {
                return fail(404, "");
            }
        }
        return ok(map("menu", map("holder", holder, "items", items)));
    }

    // ---- lists by apiPath ----

    /** GET list/{type}/...: a paged content list, or the "home" sections, or the "events" grid. */
    Object list(String type, String path, StubServer.Request r) {
        String[] parts = path.split("/");
        List<JsonObject> titles = contents(type);
        Predicate<JsonObject> notMature = c -> !mature(c);
        Map<String, Object> topBanner = null;
        switch (parts[0]) {
            case "daily" -> titles.removeIf(c -> parts.length < 2 || !parts[1].startsWith(c.get("publishDay").getAsString()));
            case "completed" -> titles.removeIf(c -> !"completed".equals(c.get("status").getAsString()));
            case "ranking" -> {
                titles.removeIf(notMature.negate());
                titles.sort(Comparator.comparingLong((JsonObject c) -> c.get("totalViews").getAsLong()).reversed());
            }
            case "new" -> {
                titles.removeIf(notMature.negate());
                titles.sort(Comparator.comparingInt((JsonObject c) -> c.get("id").getAsInt()).reversed());
                topBanner = topBanner(titles);
            }
            case "genre" -> titles.removeIf(c -> parts.length < 2 || !strings(c, "genres", "code").contains(parts[1]));
            case "mature" -> titles.removeIf(notMature);
            case "home" -> {
                titles.removeIf(notMature.negate());
                return ok(map("topBanner", null, "menu", null, "popups", List.of(), "sections", List.of(
                        section(21, "normal", "content_basic", "Editor's picks", null,
                                titles.stream().limit(8).map(c -> (Object) element(c, "content_basic", null)).collect(Collectors.toList())))));
            }
            case "events" -> {
                List<Object> events = new ArrayList<>();
                events.add(map("title", "Welcome gift", "description", "Coins for every new reader", "imageUrl", server + "static/event/1.png",
                        "permanent", true, "periodRemained", 0, "urlScheme", scheme() + "://offerwall", "urlHttp", null, "mature", false));
                events.add(map("title", "Summer reading", "description", "Free chapters all week", "imageUrl", server + "static/event/2.png",
                        "permanent", false, "periodRemained", 86400, "urlScheme", menuScheme(type + "/daily"), "urlHttp", null, "mature", false));
                return ok(map("events", events));
            }
            default -> {
                return fail(404, "");
            }
        }
        return ok(page(titles, r, topBanner));
    }

    /** One page of titles as ContentsData: pageNo from 0, pageSize items (default 100). */
    Map<String, Object> page(List<JsonObject> titles, StubServer.Request r, Map<String, Object> topBanner) {
        int pageNo = parse(r.param("pageNo"), 0);
        int pageSize = Math.max(1, parse(r.param("pageSize"), 100));
        int total = titles.size();
        int totalPages = (total + pageSize - 1) / pageSize;
        List<Object> contents = titles.stream().skip((long) pageNo * pageSize).limit(pageSize).map(c -> (Object) content(c))
                .collect(Collectors.toList());
        return map("page", map("totalPages", totalPages, "currentPageNo", pageNo, "pageSize", pageSize,
                        "hasNext", pageNo + 1 < totalPages, "totalElements", total),
                "contents", contents, "topBanner", topBanner);
    }

    static int parse(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    // ---- search ----

    /**
     * POST search: titles whose name, author or publisher contains the query (case-insensitive);
     * "author:NAME" and "publisher:NAME" search that field only. contentType ("" = all) filters.
     */
    Object search(StubServer.Request r) {
        String query = r.param("query") == null ? "" : r.param("query").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> titles = contents(r.param("contentType"));
        Predicate<JsonObject> match;
        if (query.startsWith("author:")) {
            String q = query.substring(7).trim();
            match = c -> strings(c, "authors", "name").stream().anyMatch(a -> a.toLowerCase(Locale.ROOT).contains(q));
        } else if (query.startsWith("publisher:")) {
            String q = query.substring(10).trim();
            match = c -> c.get("publisherName").getAsString().toLowerCase(Locale.ROOT).contains(q);
        } else {
            match = c -> c.get("name").getAsString().toLowerCase(Locale.ROOT).contains(query)
                    || strings(c, "authors", "name").stream().anyMatch(a -> a.toLowerCase(Locale.ROOT).contains(query))
                    || c.get("publisherName").getAsString().toLowerCase(Locale.ROOT).contains(query);
        }
        if (query.isEmpty()) match = c -> false;
        titles.removeIf(match.negate());
        return ok(page(titles, r, null));
    }
}
