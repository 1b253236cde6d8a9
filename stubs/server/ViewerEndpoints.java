package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

/**
 * Part of the replacement backend (see {@link StubServer}): the viewers. A chapter's files come with
 * its view: comic pages as image URLs, paged and novel chapters as one EPUB URL; both URLs (and an
 * EPUB's page key) are AES-encrypted with {@link #contentKey}, the key the app's content-key setting
 * must hold. The server draws the files itself: plain one-colour PNG pages, image EPUBs (pages AES-
 * encrypted with the chapter's page key, a table of contents) and text EPUBs. It keeps per member
 * the last chapter read with its position, the chapters read to the end, and the reports sent.
 * Chapters come from stubs/server/data/viewer.json and from seed.json's "chapters" (same layout); another title
 * of the catalogue lends its type's ({@link #borrowChapters}).
 */
public final class ViewerEndpoints {
    static final String[] TYPES = {"comic", "novel", "magazine_comic", "magazine_novel"};

    /** What the server knows of one member's reading. */
    public static final class Reading {
        /** contentId to the last chapter read and its locator (href, type, locations). */
        public final Map<Integer, Integer> lastChapter = new ConcurrentHashMap<>();
        public final Map<Integer, Map<String, Object>> lastLocator = new ConcurrentHashMap<>();
        public final Set<Integer> finished = ConcurrentHashMap.newKeySet();
    }

    /** One chapter report. */
    public record Report(String userId, String contentType, int contentId, int chapterId, String category, String issue) {
    }

    private final StubServer server;
    private final Backend backend;
    private final JsonObject data;
    public final String contentKey;
    public final Map<String, Reading> readings = new ConcurrentHashMap<>();
    public final List<Report> reports = new CopyOnWriteArrayList<>();
    /** Chapters whose EPUB is served damaged (not a zip), as a failed download leaves it. */
    public final Set<Integer> broken = ConcurrentHashMap.newKeySet();
    /** Chapters whose EPUB the file host no longer has (404), so its download fails. */
    public final Set<Integer> missing = ConcurrentHashMap.newKeySet();

    ViewerEndpoints(StubServer server, Backend backend) {
        this.server = server;
        this.backend = backend;
        try {
            data = JsonParser.parseString(Files.readString(Path.of(System.getProperty("stub.viewer", "stubs/server/data/viewer.json"))))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        contentKey = ContentCipher.KEY;
        for (String type : TYPES) {
            server.route("GET", type + "/{contentId}/chapter/{chapterId}/{salesType}", r -> view(type, r))
                  .route("POST", type + "/{contentId}/chapter/{chapterId}/read", r -> read(type, r))
                  .route("POST", type + "/{contentId}/chapter/{chapterId}/read/{finished}", r -> read(type, r))
                  .route("POST", type + "/{contentId}/chapter/{chapterId}/report/{category}", r -> report(type, r));
        }
        server.route("GET", "viewer/page/{contentId}/{chapterId}/{index}", this::page)
              .route("GET", "viewer/epub/{contentId}/{file}", this::epub);
    }

    public Reading reading(Backend.Member m) {
        return readings.computeIfAbsent(m.userId, id -> new Reading());
    }

    // ---- catalogue

    JsonObject contentSeed(int contentId) {
        for (JsonObject source : new JsonObject[]{data, backend.seed}) {
            if (source.has("chapters") && source.getAsJsonObject("chapters").has(String.valueOf(contentId)))
                return source.getAsJsonObject("chapters").getAsJsonObject(String.valueOf(contentId));
        }
        return borrowed.computeIfAbsent(contentId, this::borrowChapters);
    }

    private final Map<Integer, JsonObject> borrowed = new ConcurrentHashMap<>();

    /**
     * A title of the catalogue ("contents") with no chapters of its own gets those of the first title of its type
     * that has some (their pages or text, prices and rental options), under its own name; chapter ids are
     * contentId * 10 + sort. Null for a title the catalogue does not list.
     */
    private JsonObject borrowChapters(int contentId) {
        JsonObject title = backend.content.listed(contentId);
        if (title == null) return null;
        for (JsonObject source : new JsonObject[]{backend.seed, data}) {
            if (!source.has("chapters")) continue;
            for (Map.Entry<String, JsonElement> e : source.getAsJsonObject("chapters").entrySet()) {
                if (!title.get("type").getAsString().equals(str(e.getValue().getAsJsonObject(), "type", ""))) continue;
                JsonObject copy = e.getValue().getAsJsonObject().deepCopy();
                copy.add("name", title.get("name"));
                copy.add("description", title.get("description"));
                for (JsonElement c : copy.getAsJsonArray("list"))
                    c.getAsJsonObject().addProperty("id", contentId * 10 + c.getAsJsonObject().get("sort").getAsInt());
                return copy;
            }
        }
        return null;
    }

    static List<JsonObject> chapters(JsonObject content) {
        List<JsonObject> list = new ArrayList<>();
        if (content.has("list")) for (JsonElement e : content.getAsJsonArray("list")) list.add(e.getAsJsonObject());
        list.sort((a, b) -> Integer.compare(a.get("sort").getAsInt(), b.get("sort").getAsInt()));
        return list;
    }

    static String str(JsonObject o, String key, String or) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : or;
    }

    static int intOr(JsonObject o, String key, int or) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : or;
    }

    static boolean isFree(JsonObject chapter) {
        return chapter.has("free") && chapter.get("free").getAsBoolean();
    }

    static boolean isEpub(JsonObject content) {
        return "epub".equals(str(content, "chapterFileFormat", "image"));
    }

    // ---- answers

    private Object view(String type, StubServer.Request r) {
        int contentId = Integer.parseInt(r.vars.get("contentId")), chapterId = Integer.parseInt(r.vars.get("chapterId"));
        JsonObject content = contentSeed(contentId);
        if (content == null) return fail(404, "no such content");
        List<JsonObject> list = chapters(content);
        int index = -1;
        for (int i = 0; i < list.size(); i++) if (list.get(i).get("id").getAsInt() == chapterId) index = i;
        if (index < 0) return fail(404, "no such chapter");
        JsonObject chapter = list.get(index);
        Backend.Member m = backend.member(r);
        boolean trial = "trial".equals(r.vars.get("salesType")) && chapter.has("hasTrial") && chapter.get("hasTrial").getAsBoolean();
        // A paid chapter is readable while rented (until the rental's end) or once unlocked, as ContentEndpoints' wallet keeps it.
        ContentEndpoints.Wallet w = m == null ? new ContentEndpoints.Wallet() : backend.content.wallet(m);
        long rentLeft = w.rentLeft(chapterId);
        boolean unlocked = !isFree(chapter) && w.unlocked.contains(chapterId), rented = !isFree(chapter) && rentLeft > 0;
        boolean mayRead = isFree(chapter) || unlocked || rented || trial;
        Reading reading = m == null ? new Reading() : reading(m);

        Map<String, Object> chapterJson = map(
                "id", chapterId, "volumeId", 0, "name", str(chapter, "name", ""), "sort", chapter.get("sort").getAsInt(),
                "thumbnail", map("url", thumbnail(contentId, chapterId)),
                "publishedAt", str(chapter, "publishedAt", "2024-01-01T00:00:00Z"),
                "activity", map("read", reading.finished.contains(chapterId), "rented", rented, "rentRemained", rentLeft / 1000, "unlocked", unlocked),
                "images", mayRead && !isEpub(content) ? images(contentId, chapter) : List.of(),
                "aborted", false, "check", false,
                "previousChapter", index > 0 ? sub(contentId, list.get(index - 1)) : null,
                "nextChapter", index < list.size() - 1 ? sub(contentId, list.get(index + 1)) : null,
                "epub", mayRead && isEpub(content) ? epubInfo(contentId, chapter, trial) : null,
                "totalComments", backend.comments.count(contentId, chapterId),
                "authorComment", map("author", map("id", 1, "name", "Author of " + str(content, "name", ""), "avatarImageUrl", "", "role", "writer"),
                        "comment", chapter.has("authorComment") ? chapter.get("authorComment").getAsString() : null),
                "hasTrial", chapter.has("hasTrial") && chapter.get("hasTrial").getAsBoolean(),
                "salesConfig", map("type", isFree(chapter) ? "free" : "paid", "originalType", null, "rentable", chapter.has("rentAllowedWith"),
                        "purchasable", chapter.has("purchaseAllowedWith"), "originalPrice", intOr(chapter, "price", 0), "price", intOr(chapter, "price", 0),
                        "coinBackPrice", intOr(chapter, "coinBackPrice", 0), "rentableRemained", null, "rentalPrice", intOr(chapter, "rentalPrice", 0),
                        "originalRentalPrice", intOr(chapter, "rentalPrice", 0), "free", isFree(chapter), "event", List.of(),
                        "rentAllowedWith", strings(chapter, "rentAllowedWith"), "purchaseAllowedWith", strings(chapter, "purchaseAllowedWith")));
        // The content's rental config, activity and inventory (the caller's wallet) are those the content answer gives.
        Map<String, Object> item = backend.content.contentItem(type, contentId, content, w, m);
        return ok(map("content", contentJson(type, contentId, content, item), "chapter", chapterJson, "banners", List.of(), "recommends", List.of()));
    }

    private Map<String, Object> contentJson(String type, int contentId, JsonObject content, Map<String, Object> item) {
        return map("type", type, "id", contentId, "name", str(content, "name", ""), "chapterUnit", str(content, "chapterUnit", "episode"),
                "chapterFileFormat", str(content, "chapterFileFormat", "image"), "description", str(content, "description", ""),
                "status", "ongoing", "badge", map("type", "none", "label", ""), "themeColor", null, "original", false, "exclusive", false,
                "mature", false, "totalViews", 0, "restrictedAge", null, "lastChapterPublishedAt", "2024-01-01T00:00:00Z", "keyVisual", null,
                "thumbnails", List.of(), "authors", List.of(map("id", 1, "name", "Author of " + str(content, "name", ""), "avatarImageUrl", "", "role", "writer")),
                "genres", List.of(), "totalPurchasedChapters", 0, "publishDay", "", "publisherName", "", "orientation", str(content, "orientation", "TTB"),
                "adsEnabled", false, "adsRentalEnabled", false,
                "rentalConfig", item.get("rentalConfig"),
                "activity", item.get("activity"),
                "inventory", item.get("inventory"),
                "chapters", null, "sns", map("text", "", "tags", List.of(), "link", ""), "unlockExtensionRecommend", null,
                "commentEnabled", true, "rentExpireAt", "2099-01-01T00:00:00Z", "rankingValue", "");
    }

    /** A chapter's thumbnail: its first page as the viewer draws it. */
    String thumbnail(int contentId, int chapterId) {
        return server.url() + "viewer/page/" + contentId + "/" + chapterId + "/0";
    }

    /** A previous or next chapter, as a chapter answer names it. */
    Map<String, Object> sub(int contentId, JsonObject chapter) {
        int id = chapter.get("id").getAsInt();
        return map("id", id, "name", str(chapter, "name", ""), "thumbnail", map("url", thumbnail(contentId, id)),
                "hasTrial", chapter.has("hasTrial") && chapter.get("hasTrial").getAsBoolean());
    }

    private List<Object> images(int contentId, JsonObject chapter) {
        List<Object> list = new ArrayList<>();
        int chapterId = chapter.get("id").getAsInt();
        for (int i = 1; i <= intOr(chapter, "images", 4); i++)
            list.add(map("sort", i, "url", encrypt(contentKey, (server.url() + "viewer/page/" + contentId + "/" + chapterId + "/" + i).getBytes(StandardCharsets.UTF_8)),
                    "parameter", "v=1", "width", PAGE_WIDTH, "height", PAGE_HEIGHT));
        return list;
    }

    /** The EPUB's URL, and for image EPUBs the key of its pages, each with the file's version after '#'. */
    private Map<String, Object> epubInfo(int contentId, JsonObject chapter, boolean trial) {
        int chapterId = chapter.get("id").getAsInt();
        String version = "1";
        String url = server.url() + "viewer/epub/" + contentId + "/" + chapterId + ".epub#" + version;
        boolean text = chapter.has("sections");
        return map("version", version, "url", encrypt(contentKey, url.getBytes(StandardCharsets.UTF_8)),
                "decryptKey", text ? null : encrypt(contentKey, (pageKey(contentId, chapterId) + "#" + version).getBytes(StandardCharsets.UTF_8)),
                "fileSize", epubBytes(contentId, chapter).length, "isTrial", trial, "parameter", "");
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> l = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) l.add(e.getAsString());
        return l;
    }

    private Object read(String type, StubServer.Request r) {
        Backend.Member m = backend.member(r);
        if (m == null) return fail(401, "sign in first");
        int contentId = Integer.parseInt(r.vars.get("contentId")), chapterId = Integer.parseInt(r.vars.get("chapterId"));
        Reading reading = reading(m);
        if ("finished".equals(r.vars.get("finished"))) {
            reading.finished.add(chapterId);
        } else {
            // A chapter opened (not the one of this content read last) lists the title in the library's recent tab and counts for the mission.
            if (!Integer.valueOf(chapterId).equals(reading.lastChapter.put(contentId, chapterId)))
                LibraryEndpoints.recordRead(backend, m, type, contentId);
            reading.lastLocator.put(contentId, map("href", r.params.getOrDefault("href", ""), "type", r.params.getOrDefault("type", ""),
                    "locations", map("position", parseInt(r.param("position")), "progression", parseDouble(r.param("progression")),
                            "totalProgression", parseDouble(r.param("totalProgression")))));
        }
        return ok(Map.of());
    }

    private Object report(String type, StubServer.Request r) {
        Backend.Member m = backend.member(r);
        if (m == null) return fail(401, "sign in first");
        String category = r.vars.get("category");
        boolean known = false;
        for (JsonElement e : backend.seed.getAsJsonObject("config").getAsJsonObject("category").getAsJsonArray("contentIssues"))
            known |= category.equals(e.getAsJsonObject().get("code").getAsString());
        if (!known) return fail(400, "unknown report category");
        reports.add(new Report(m.userId, type, Integer.parseInt(r.vars.get("contentId")), Integer.parseInt(r.vars.get("chapterId")), category,
                r.params.getOrDefault("issue", "")));
        return ok(Map.of());
    }

    static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double parseDouble(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- files

    static final int PAGE_WIDTH = 72, PAGE_HEIGHT = 96;

    /** A page: a plain PNG whose colour tells the chapter and page apart. */
    private Object page(StubServer.Request r) {
        return new StubServer.Raw(200, "image/png", png(Integer.parseInt(r.vars.get("chapterId")), Integer.parseInt(r.vars.get("index"))), Map.of());
    }

    static byte[] png(int chapterId, int index) {
        BufferedImage image = new BufferedImage(PAGE_WIDTH, PAGE_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor(((chapterId * 7 + index * 3) % 36) / 36f, 0.5f, 0.9f);
        for (int x = 0; x < PAGE_WIDTH; x++) for (int y = 0; y < PAGE_HEIGHT; y++) image.setRGB(x, y, color.getRGB());
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The chapter's EPUB; a Range "bytes=N-" gets the rest of the file from N (206). */
    private Object epub(StubServer.Request r) {
        String file = r.vars.get("file");
        if (!file.endsWith(".epub")) return new StubServer.Raw(404, "text/plain", new byte[0], Map.of());
        int contentId = Integer.parseInt(r.vars.get("contentId")), chapterId = Integer.parseInt(file.substring(0, file.length() - 5));
        JsonObject content = contentSeed(contentId);
        JsonObject chapter = null;
        if (content != null) for (JsonObject c : chapters(content)) if (c.get("id").getAsInt() == chapterId) chapter = c;
        if (chapter == null || missing.contains(chapterId)) return new StubServer.Raw(404, "text/plain", new byte[0], Map.of());
        byte[] bytes = broken.contains(chapterId) ? "not an epub".getBytes(StandardCharsets.US_ASCII) : epubBytes(contentId, chapter);
        String range = r.header("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            int from = Math.min(parseInt(range.substring(6, range.length() - 1)), bytes.length);
            byte[] rest = java.util.Arrays.copyOfRange(bytes, from, bytes.length);
            return new StubServer.Raw(206, "application/epub+zip", rest,
                    Map.of("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length));
        }
        return new StubServer.Raw(200, "application/epub+zip", bytes, Map.of());
    }

    /** The key an image EPUB's pages are encrypted with: 16 characters, from the chapter. */
    static String pageKey(int contentId, int chapterId) {
        return String.format("pg%06d%08d", contentId % 1_000_000, chapterId % 100_000_000);
    }

    private final Map<Integer, byte[]> epubs = new ConcurrentHashMap<>();

    byte[] epubBytes(int contentId, JsonObject chapter) {
        return epubs.computeIfAbsent(chapter.get("id").getAsInt(), id -> chapter.has("sections") ? textEpub(chapter) : imageEpub(contentId, chapter));
    }

    /** An image EPUB (OPF at the root, one PNG page per spine item, NCX contents and the EPUB 3 nav document). */
    private byte[] imageEpub(int contentId, JsonObject chapter) {
        int chapterId = chapter.get("id").getAsInt();
        int pages = intOr(chapter, "pages", 4);
        JsonObject content = contentSeed(contentId);
        String direction = "RTL".equals(str(content, "orientation", "LTR")) ? "rtl" : "ltr";
        StringBuilder manifest = new StringBuilder("<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>"
                + "<item id=\"nav\" href=\"nav.xhtml\" media-type=\"application/xhtml+xml\" properties=\"nav\"/>");
        StringBuilder spine = new StringBuilder();
        Map<String, byte[]> files = new java.util.LinkedHashMap<>();
        for (int i = 1; i <= pages; i++) {
            manifest.append("<item id=\"p").append(i).append("\" href=\"page").append(i).append(".png\" media-type=\"image/png\"/>");
            spine.append("<itemref idref=\"p").append(i).append("\"/>");
            files.put("page" + i + ".png", Base64.getDecoder().decode(encrypt(pageKey(contentId, chapterId), png(chapterId, i))));
        }
        StringBuilder nav = new StringBuilder(), links = new StringBuilder();
        int order = 1;
        if (chapter.has("toc")) for (Map.Entry<String, JsonElement> e : chapter.getAsJsonObject("toc").entrySet()) {
            nav.append(navPoint(order++, e.getKey(), "page" + e.getValue().getAsInt() + ".png", ""));
            links.append("<li><a href=\"page").append(e.getValue().getAsInt()).append(".png\">").append(e.getKey()).append("</a></li>");
        }
        files.put("content.opf", opf(str(chapter, "name", ""), "viewer-" + chapterId, manifest, spine, direction).getBytes(StandardCharsets.UTF_8));
        files.put("toc.ncx", ncx(str(chapter, "name", ""), nav).getBytes(StandardCharsets.UTF_8));
        files.put("nav.xhtml", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:epub=\"http://www.idpf.org/2007/ops\">"
                + "<head><title>" + str(chapter, "name", "") + "</title></head><body><nav epub:type=\"toc\"><ol>" + links + "</ol></nav></body></html>")
                .getBytes(StandardCharsets.UTF_8));
        return zip("content.opf", files);
    }

    /** A text EPUB (OPF under OEBPS/, one XHTML file per section, nested NCX contents). */
    private byte[] textEpub(JsonObject chapter) {
        int chapterId = chapter.get("id").getAsInt();
        StringBuilder manifest = new StringBuilder("<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>");
        StringBuilder spine = new StringBuilder();
        StringBuilder sections = new StringBuilder();
        Map<String, byte[]> files = new java.util.LinkedHashMap<>();
        int i = 0;
        for (JsonElement e : chapter.getAsJsonArray("sections")) {
            i++;
            String title = e.getAsJsonArray().get(0).getAsString(), text = e.getAsJsonArray().get(1).getAsString();
            manifest.append("<item id=\"s").append(i).append("\" href=\"text/section").append(i).append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
            spine.append("<itemref idref=\"s").append(i).append("\"/>");
            files.put("OEBPS/text/section" + i + ".xhtml", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>"
                    + title + "</title></head><body><h1 id=\"top\">" + title + "</h1><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            sections.append(navPoint(i + 100, title + " (text)", "text/section" + i + ".xhtml#top", ""));
        }
        StringBuilder nav = new StringBuilder(navPoint(1, str(chapter, "name", ""), "text/section1.xhtml", sections.toString()));
        files.put("OEBPS/content.opf", opf(str(chapter, "name", ""), "viewer-" + chapterId, manifest, spine, "ltr").getBytes(StandardCharsets.UTF_8));
        files.put("OEBPS/toc.ncx", ncx(str(chapter, "name", ""), nav).getBytes(StandardCharsets.UTF_8));
        return zip("OEBPS/content.opf", files);
    }

    static String opf(String title, String id, CharSequence manifest, CharSequence spine, String direction) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"bookid\">"
                + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>" + title + "</dc:title><dc:identifier id=\"bookid\">" + id
                + "</dc:identifier><dc:creator>Stub Author</dc:creator><dc:language>en</dc:language></metadata><manifest>" + manifest
                + "</manifest><spine toc=\"ncx\" page-progression-direction=\"" + direction + "\">" + spine + "</spine></package>";
    }

    static String ncx(String title, CharSequence navPoints) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><head/>"
                + "<docTitle><text>" + title + "</text></docTitle><navMap>" + navPoints + "</navMap></ncx>";
    }

    static String navPoint(int order, String label, String src, String children) {
        return "<navPoint id=\"n" + order + "\" playOrder=\"" + order + "\"><navLabel><text>" + label + "</text></navLabel><content src=\"" + src
                + "\"/>" + children + "</navPoint>";
    }

    static byte[] zip(String opfPath, Map<String, byte[]> files) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                byte[] mimetype = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
                ZipEntry entry = new ZipEntry("mimetype");
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(mimetype.length);
                CRC32 crc = new CRC32();
                crc.update(mimetype);
                entry.setCrc(crc.getValue());
                zip.putNextEntry(entry);
                zip.write(mimetype);
                zip.closeEntry();
                zip.putNextEntry(new ZipEntry("META-INF/container.xml"));
                zip.write(("<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles>"
                        + "<rootfile full-path=\"" + opfPath + "\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>")
                        .getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                for (Map.Entry<String, byte[]> f : files.entrySet()) {
                    zip.putNextEntry(new ZipEntry(f.getKey()));
                    zip.write(f.getValue());
                    zip.closeEntry();
                }
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** AES-128/CBC/PKCS5 with a zero IV, Base64: the form the app's Aes128CryptUtil decrypts. */
    public static String encrypt(String key, byte[] plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(new byte[16]));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
