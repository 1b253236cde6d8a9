package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The replacement backend's endpoints and in-memory state (part of the stand-in for the app's real
 * server, see {@link StubServer}). Answers always go out with HTTP 200 and the envelope
 * {result:{code,message,accessToken}, data}; the seed catalogue and config come from
 * stubs/server/seed.json ({server} and {scheme} in it stand for this server's address and the app's link scheme).
 */
public final class Backend {
    /** A member (or guest) of the service, found by its access or refresh token. */
    public static final class Member {
        public final String userId, neoIdUid;
        public String accessToken, refreshToken;
        public boolean guest = true;
        public final Map<String, String> consents = new LinkedHashMap<>();
        public boolean gettableGift, gettableMessage, gettableMission;

        // Library, inbox and account state (LibraryEndpoints, AccountEndpoints); coins and subscriptions
        // are in ContentEndpoints' wallet. recent: "contentType/contentId" to the time it was read (ms).
        public final Map<String, Long> recent = new LinkedHashMap<>();
        public int tickets;
        /** Coin lots with their expiry (ms), oldest first: {amount, expireAt}; free coins only. */
        public final java.util.List<long[]> freeCoinLots = new java.util.ArrayList<>();
        /** Coin history, newest last: {code (distributed|used), price, title, description, createdAt, expiredAt}. */
        public final java.util.List<Map<String, Object>> coinHistory = new java.util.ArrayList<>();
        public final java.util.List<Map<String, Object>> gifts = new java.util.ArrayList<>(), messages = new java.util.ArrayList<>();
        public boolean inboxSeeded;
        public int missionIndex = -1, missionProgress;
        public String missionStatus;
        public long missionEndsAt;
        public final Map<String, String> giftTokens = new LinkedHashMap<>();
        public String email, nickname, password, cellPhone, avatarImageUrl;
        public boolean emailNotify = true, acceptMature, marketInfoAgree, nightPushAgree, dormant;
        public boolean allowMarketingPush = true, allowSubscriptionPush = true, allowGiftPush = true, allowEmailNotify = true;
        public String marketInfoAgreeAt, nightPushAgreeAt;

        Member(String userId) {
            this.userId = userId;
            this.neoIdUid = UUID.randomUUID().toString();
            this.accessToken = UUID.randomUUID().toString();
            this.refreshToken = UUID.randomUUID().toString();
        }
    }

    static final String[] CONSENTS = {"termsOfUse", "guestTermsOfUse", "privacyPolicy", "privacyCollectionAndUse",
            "guestPrivacyCollectionAndUse", "allowedMarketingNotification", "allowedAdvertisement"};

    public final JsonObject seed;
    public final Map<String, Member> members = new ConcurrentHashMap<>();
    /** Support inquiries received (AccountEndpoints): category, userId, inquiry, email, images. */
    public final java.util.List<Map<String, String>> inquiries = new java.util.ArrayList<>();
    private final AtomicInteger nextUser = new AtomicInteger(1000);
    private volatile Map<String, Object> maintenance;
    /** Clients whose X-drasavia-client-version is below this get 426 Upgrade Required. */
    public volatile int minimumVersionId;
    public volatile int launched, foregrounded;
    /** Content page, chapter unlocking and comments. */
    public final ContentEndpoints content;
    public final CommentEndpoints comments;
    /** Coin sales and the in-app purchase server (CoinEndpoints, MobillEndpoints). */
    public final CoinEndpoints coins;
    public final MobillEndpoints mobill;

    Backend(StubServer server) {
        try {
            String text = Files.readString(Path.of(System.getProperty("stub.seed", "stubs/server/seed.json")));
            seed = JsonParser.parseString(text.replace("{server}", server.url()).replace("{scheme}", HomeEndpoints.scheme())).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.route("GET", "app/config", r -> ok(seed.get("config")))
              .route("GET", "app/config/category", r -> ok(map("category", seed.getAsJsonObject("config").get("category"))))
              .route("GET", "app/config/version", r -> ok(map("version", seed.getAsJsonObject("config").get("version"))))
              .route("GET", "app/config/language", r -> ok(map("language", seed.getAsJsonObject("config").get("language"))))
              .route("POST", "app/launched", r -> {
                  launched++;
                  return ok(Map.of());
              })
              .route("POST", "app/foregrounded", this::foregrounded)
              .route("POST", "member/guest/register", this::registerGuest)
              .route("PUT", "member/guest/recovery", this::recoverGuest)
              .route("GET", "debug/401error", r -> fail(401, "token expired"));
        LibraryEndpoints.register(server, this);
        AccountEndpoints.register(server, this);
        HomeEndpoints.register(server, this);
        content = new ContentEndpoints(server, this);
        comments = new CommentEndpoints(server, this);
        viewer = new ViewerEndpoints(server, this);
        coins = CoinEndpoints.register(server, this, mobill = MobillEndpoints.register(server));
        extras = new ExtrasEndpoints(server, this);
        payco = new PaycoEndpoints(server);
        externalIdps = new ExternalIdpEndpoints(server, this);
        push = new PushEndpoints(server);
        logs = new LogEndpoints(server);
        StaticEndpoints.register(server, this);
    }

    /** SNS sign-in: the PAYCO ID and API hosts' stand-in, and member/external-idp. */
    public final PaycoEndpoints payco;
    public final ExternalIdpEndpoints externalIdps;

    /** Offerwall entries, Entertainment Space shelves and the library update push. */
    public final ExtrasEndpoints extras;

    /** The push SDK's server: device tokens, tag ids, delivery receipts. */
    public final PushEndpoints push;
    /** The SDK logger's log server. */
    public final LogEndpoints logs;

    /** The viewers' endpoints: chapter files, reading positions, chapter reports. */
    public final ViewerEndpoints viewer;

    /** Turns the maintenance switch on (every answer is code 503 with this notice) or off (null). */
    public void setMaintenance(String title, String description, String endAt) {
        maintenance = title == null ? null : map("title", title, "description", description, "endAt", endAt);
    }

    Map<String, Object> maintenance() {
        return maintenance;
    }

    /** The member whose access token the request carries (header X-drasavia-access-token, URL-encoded), or null. */
    public Member member(StubServer.Request r) {
        String token = r.header("X-drasavia-access-token");
        if (token == null || token.isEmpty()) return null;
        String decoded = URLDecoder.decode(token, StandardCharsets.UTF_8);
        return members.values().stream().filter(m -> decoded.equals(m.accessToken)).findFirst().orElse(null);
    }

    private Object registerGuest(StubServer.Request r) {
        Member m = new Member(String.valueOf(nextUser.incrementAndGet()));
        for (String c : CONSENTS) m.consents.put(c, r.params.getOrDefault(c, "N"));
        if (!"Y".equals(m.consents.get("guestTermsOfUse")) && !"Y".equals(m.consents.get("termsOfUse")))
            return fail(400, "the terms of use must be agreed to");
        members.put(m.userId, m);
        return authenticated(m);
    }

    private Object recoverGuest(StubServer.Request r) {
        String refresh = r.param("refreshToken");
        Member m = members.values().stream().filter(x -> x.refreshToken.equals(refresh)).findFirst().orElse(null);
        if (m == null) return fail(401, "unknown refresh token");
        m.accessToken = UUID.randomUUID().toString();
        return authenticated(m);
    }

    private Object foregrounded(StubServer.Request r) {
        foregrounded++;
        Member m = member(r);
        if (m != null) LibraryEndpoints.seedInbox(this, m);
        Map<String, Object> consents = new LinkedHashMap<>();
        for (String c : new String[]{"termsOfUse", "guestTermsOfUse", "privacyPolicy", "legalAge", "allowedMarketingNotification",
                "privacyCollectionAndUse", "guestPrivacyCollectionAndUse", "allowedAdvertisement"})
            consents.put(c, false);
        // A member asked to agree again: the terms of use (or the seed's revised consents) they agreed to were withdrawn or revised.
        if (m != null && !m.guest) consents.put("termsOfUse", !"Y".equals(m.consents.get("termsOfUse")));
        if (m != null && !m.guest) for (String c : revisedConsents()) consents.put(c, !"Y".equals(m.consents.get(c)));
        boolean cellPhone = m != null && !m.guest && (m.cellPhone == null || m.cellPhone.isEmpty())
                && seed.has("required") && seed.getAsJsonObject("required").get("cellPhone").getAsBoolean();
        return ok(map(
                "unchecked", map("gettableGift", m != null && m.gettableGift, "gettableMessage", m != null && m.gettableMessage,
                        "gettableMission", m != null && m.gettableMission, "latestNoticePublishedAt", null),
                "required", map("consents", consents, "cellPhone", cellPhone, "changePassword", false)));
    }

    /**
     * The seed's "required" consents: terms revised since the members made elsewhere agreed (AccountEndpoints.addMember),
     * which such a member is asked to agree to again (PUT member/consent records it). Its "cellPhone" asks a member
     * without a mobile number for one.
     */
    java.util.List<String> revisedConsents() {
        java.util.List<String> list = new java.util.ArrayList<>();
        if (seed.has("required")) seed.getAsJsonObject("required").getAsJsonArray("consents").forEach(c -> list.add(c.getAsString()));
        return list;
    }

    Object authenticated(Member m) {
        return ok(map("authentication", map("userId", m.userId, "neoIdUid", m.neoIdUid, "accessToken", m.accessToken,
                "refreshToken", m.refreshToken), "dormant", map("neoIdUid", null)));
    }

    public static Map<String, Object> envelope(int code, String message, Object data) {
        return map("result", map("code", code, "message", message, "accessToken", ""), "data", data);
    }

    public static Map<String, Object> ok(Object data) {
        return envelope(200, "", data);
    }

    public static Map<String, Object> fail(int code, String message) {
        return envelope(code, message, Map.of());
    }

    /** An ordered map from key, value pairs; values may be null. */
    public static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }
}
