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
        registerSession(server, b);
        registerMigration(server, b);
    }

    // ---- sign-in, sign-up and the member's credentials ----

    /** RSA sessions handed out by member/rsa/{type}: session key to its key pair. */
    static final Map<String, java.security.KeyPair> sessions = new java.util.concurrent.ConcurrentHashMap<>();
    /** Email verification codes sent (email to code), readable by tests through verifyCode. */
    static final Map<String, String> verifyCodes = new java.util.concurrent.ConcurrentHashMap<>();
    /** Emails whose code was checked, which sign-up requires. */
    static final java.util.Set<String> verifiedEmails = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** The last code sent to email (the stand-in for reading the mail), or null. */
    public static String verifyCode(String email) {
        return verifyCodes.get(email);
    }

    /**
     * The two values the app encrypted with SessionKeyModel.encrypted: each of session key, first and
     * second is preceded by one character holding its length. Null when the session is unknown or the
     * text does not decrypt to that session.
     */
    static String[] decrypt(String sessionKey, String hex) {
        java.security.KeyPair pair = sessionKey == null ? null : sessions.remove(sessionKey);
        if (pair == null || hex == null) return null;
        try {
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, pair.getPrivate());
            String plain = new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
            List<String> parts = new ArrayList<>();
            for (int i = 0; i < plain.length() && parts.size() < 3; ) {
                int len = plain.charAt(i);
                parts.add(plain.substring(i + 1, i + 1 + len));
                i += 1 + len;
            }
            return parts.size() == 3 && parts.get(0).equals(sessionKey) ? new String[]{parts.get(1), parts.get(2)} : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** An email member whose account was made elsewhere (on another device), as the start command's -Dmember gives. */
    public static Backend.Member addMember(Backend b, String email, String password) {
        Backend.Member m = new Backend.Member(String.valueOf(9000 + b.members.size()));
        m.guest = false;
        m.email = email;
        m.password = password;
        m.nickname = email.substring(0, email.indexOf('@'));
        for (String c : Backend.CONSENTS) m.consents.put(c, "Y");
        // It agreed before the seed's revised terms came in.
        for (String c : b.revisedConsents()) m.consents.put(c, "N");
        b.members.put(m.userId, m);
        return m;
    }

    static Backend.Member byEmail(Backend b, String email) {
        if (email == null) return null;
        for (Backend.Member x : b.members.values()) if (!x.guest && email.equalsIgnoreCase(x.email)) return x;
        return null;
    }

    static void registerSession(StubServer server, Backend b) {
        server.route("GET", "member/rsa/{type}", r -> {
                  try {
                      java.security.KeyPairGenerator gen = java.security.KeyPairGenerator.getInstance("RSA");
                      gen.initialize(1024);
                      java.security.KeyPair pair = gen.generateKeyPair();
                      String key = java.util.UUID.randomUUID().toString().replace("-", "");
                      sessions.put(key, pair);
                      java.security.interfaces.RSAPublicKey pub = (java.security.interfaces.RSAPublicKey) pair.getPublic();
                      return ok(map("rsa", map("sessionKey", key, "publicKeyModulus", pub.getModulus().toString(16),
                              "publicKeyExponent", pub.getPublicExponent().toString(16))));
                  } catch (java.security.GeneralSecurityException e) {
                      return fail(500, e.toString());
                  }
              })
              .route("PUT", "member/send/verify/token", r -> {
                  String email = r.param("email");
                  if (email == null || !email.contains("@")) return fail(400, "Check the email address.");
                  if (byEmail(b, email) != null) return fail(409, "This email is already in use.");
                  // -Dstub.verifyCode fixes the code, so a user run of the start command can type it.
                  String code = System.getProperty("stub.verifyCode", String.format("%06d", new java.util.Random().nextInt(1_000_000)));
                  verifyCodes.put(email, code);
                  System.out.println("stub server: verification code for " + email + " is " + code);
                  return ok(Map.of());
              })
              .route("PUT", "member/check/verify/token", r -> {
                  String email = r.param("email"), code = verifyCodes.get(email);
                  if (code == null || r.param("token") == null || Integer.parseInt(r.param("token")) != Integer.parseInt(code))
                      return fail(417, "The code is not correct.");
                  verifiedEmails.add(email);
                  return ok(Map.of());
              })
              .route("PUT", "member/signup", r -> LibraryEndpoints.withMember(b, r, m -> signUp(b, m, r)))
              .route("POST", "member/signin", r -> {
                  String email = r.param("email");
                  String[] plain = decrypt(r.param("sessionKey"), r.param("rsaEncryptedString"));
                  if (plain == null) return fail(400, "The session has expired. Please try again.");
                  Backend.Member m = byEmail(b, email);
                  // 417: the app shows the message on the sign-in screen (400 only toasts it).
                  if (m == null || !plain[1].equals(m.password)) return fail(417, "The email or password is wrong.");
                  if (m.dormant) return Backend.envelope(410, "This account is dormant.", map("dormant", map("neoIdUid", m.neoIdUid)));
                  m.accessToken = java.util.UUID.randomUUID().toString();
                  return b.authenticated(m);
              })
              .route("POST", "status/check-dormant-password", r -> {
                  String[] plain = decrypt(r.param("sessionKey"), r.param("rsaEncryptedString"));
                  Backend.Member m = byEmail(b, r.param("email"));
                  if (plain == null || m == null || !plain[1].equals(m.password)) return fail(417, "The email or password is wrong.");
                  return ok(map("dormant", map("neoIdUid", m.neoIdUid)));
              })
              .route("POST", "status/switch-dormant-to-member", r -> {
                  String uid = r.param("neoIdUid");
                  for (Backend.Member m : b.members.values())
                      if (m.neoIdUid.equals(uid)) {
                          m.dormant = false;
                          m.accessToken = java.util.UUID.randomUUID().toString();
                          return b.authenticated(m);
                      }
                  return fail(404, "no such account");
              })
              .route("PUT", "member/profile/nickname", r -> LibraryEndpoints.withMember(b, r, m -> {
                  String nickname = r.param("nickname");
                  if (nickname == null || nickname.isBlank() || nickname.length() > 20) return fail(400, "A nickname has 1 to 20 characters.");
                  m.nickname = nickname;
                  return ok(Map.of());
              }))
              .route("PUT", "member/profile/email", r -> LibraryEndpoints.withMember(b, r, m -> {
                  String[] plain = decrypt(r.param("sessionKey"), r.param("rsaEncryptedString"));
                  String email = r.param("email");
                  if (plain == null) return fail(400, "The session has expired. Please try again.");
                  if (m.password != null && !plain[1].equals(m.password)) return fail(417, "The password is wrong.");
                  if (!verifiedEmails.contains(email)) return fail(400, "Verify your email first.");
                  if (byEmail(b, email) != null) return fail(409, "This email is already in use.");
                  m.email = email;
                  return ok(Map.of());
              }))
              .route("PUT", "member/profile/password", r -> LibraryEndpoints.withMember(b, r, m -> {
                  String[] plain = decrypt(r.param("sessionKey"), r.param("rsaEncryptedString"));
                  if (plain == null) return fail(400, "The session has expired. Please try again.");
                  if (m.password != null && !plain[0].equals(m.password)) return fail(400, "The current password is wrong.");
                  if (plain[1].length() < 8) return fail(400, "A password has 8 to 32 characters.");
                  m.password = plain[1];
                  return ok(inventory(b, m));
              }))
              .route("DELETE", "member/profile/password", r ->
                      byEmail(b, r.param("email")) == null ? fail(404, "No account uses this email.") : ok(Map.of()))
              .route("PUT", "member/profile/password-expiration", r -> LibraryEndpoints.withMember(b, r, m -> {
                  passwordChangePutOff.put(m, now());
                  return ok(Map.of());
              }))
              .route("PUT", "member/profile/cellphone", r -> LibraryEndpoints.withMember(b, r, m -> {
                  String phone = r.param("cellPhone");
                  if (phone == null || phone.isBlank()) return fail(400, "Enter your mobile number.");
                  m.cellPhone = phone;
                  return ok(Map.of());
              }))
              .route("PUT", "member/consent", r -> LibraryEndpoints.withMember(b, r, m -> {
                  // A consent the screen did not show comes empty and is left as it was.
                  for (String c : Backend.CONSENTS) if (r.param(c) != null && !r.param(c).isEmpty()) m.consents.put(c, r.param(c));
                  if (r.param("cellPhone") != null && !r.param("cellPhone").isEmpty()) m.cellPhone = r.param("cellPhone");
                  return ok(Map.of());
              }))
              .route("PUT", "member/profile/avatar", r -> LibraryEndpoints.withMember(b, r, m -> {
                  byte[] picture = multipartFile(r, "avatar");
                  if (picture == null || picture.length == 0) return fail(400, "no picture");
                  // A new address for each picture, so an image cache does not show the old one.
                  String name = m.userId + "-" + System.currentTimeMillis() + ".jpg";
                  avatars.put(name, picture);
                  m.avatarImageUrl = server.url() + "static/avatar/" + name;
                  return ok(Map.of());
              }))
              .route("GET", "static/avatar/{name}", r -> {
                  byte[] picture = avatars.get(r.vars.get("name"));
                  return picture == null ? fail(404, "no such picture") : new StubServer.Raw(200, "image/jpeg", picture, Map.of());
              })
              .route("DELETE", "member/profile/avatar", r -> LibraryEndpoints.withMember(b, r, m -> {
                  m.avatarImageUrl = null;
                  return ok(Map.of());
              }))
              .route("DELETE", "member/{category}", r -> LibraryEndpoints.withMember(b, r, m -> {
                  if (m.guest) return fail(403, "members only");
                  b.members.remove(m.userId);
                  return ok(Map.of());
              }));
    }

    // ---- the previous app's accounts (legacy neoid uid = a member's neoIdUid); an unknown one is 401 ----

    static Backend.Member byNeoId(Backend b, String uid) {
        for (Backend.Member x : b.members.values()) if (x.neoIdUid.equals(uid)) return x;
        return null;
    }

    /** The guest m becomes a member with the verified email, password and nickname of the sign-up form. */
    static Object signUp(Backend b, Backend.Member m, StubServer.Request r) {
        String email = r.param("email");
        String[] plain = decrypt(r.param("sessionKey"), r.param("rsaEncryptedString"));
        if (plain == null) return fail(400, "The session has expired. Please try again.");
        if (!verifiedEmails.contains(email)) return fail(400, "Verify your email first.");
        if (byEmail(b, email) != null) return fail(409, "This email is already in use.");
        if (plain[1].length() < 8) return fail(400, "A password has 8 to 32 characters.");
        m.email = email;
        m.password = plain[1];
        m.nickname = r.param("nickname");
        m.cellPhone = r.param("cellPhone") == null || r.param("cellPhone").isEmpty() ? m.cellPhone : r.param("cellPhone");
        m.guest = false;
        for (String c : Backend.CONSENTS) if (r.param(c) != null) m.consents.put(c, r.param(c));
        return b.authenticated(m);
    }

    static void registerMigration(StubServer server, Backend b) {
        server.route("POST", "member/migration/convert/guest-to-guest", r -> {
                  Backend.Member m = byNeoId(b, r.param("legacyNeoidUid"));
                  return m == null || !m.guest ? fail(401, "No guest account to carry over.") : b.authenticated(m);
              })
              // The guest becomes a member with its own library and coins, as member/signup does.
              .route("POST", "member/migration/convert/guest-to-member", r -> {
                  Backend.Member m = byNeoId(b, r.param("legacyNeoidUid"));
                  if (m == null || !m.guest) return fail(401, "No guest account to carry over.");
                  return signUp(b, m, r);
              })
              // A member of the previous app signs in with that app's token.
              .route("POST", "member/migration/exchange/token", r -> {
                  Backend.Member m = byNeoId(b, r.param("legacyNeoidUid"));
                  String token = r.param("legacyNeoidAccessToken");
                  if (m == null || token == null || !java.net.URLDecoder.decode(token, StandardCharsets.UTF_8).equals(m.accessToken))
                      return fail(401, "The previous app's session has expired.");
                  m.accessToken = java.util.UUID.randomUUID().toString();
                  return b.authenticated(m);
              });
    }

    static boolean yes(String value, boolean fallback) {
        return value == null ? fallback : "Y".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value);
    }

    /** When a member last put off the password change the app asked for. */
    static final Map<Backend.Member, String> passwordChangePutOff = Collections.synchronizedMap(new java.util.WeakHashMap<>());

    public static String passwordChangePutOffAt(Backend.Member m) {
        return passwordChangePutOff.get(m);
    }

    /** Uploaded profile pictures, by the file name of their address. */
    static final Map<String, byte[]> avatars = new java.util.concurrent.ConcurrentHashMap<>();

    /** The bytes, as sent, of the multipart part whose header holds marker, or null. */
    static byte[] multipartPart(StubServer.Request r, String marker) {
        String text = new String(r.raw, StandardCharsets.ISO_8859_1);
        int at = text.indexOf(marker);
        int start = at < 0 ? -1 : text.indexOf("\r\n\r\n", at);
        if (start < 0) return null;
        int end = text.indexOf("\r\n--", start + 4);
        return java.util.Arrays.copyOfRange(r.raw, start + 4, end < 0 ? r.raw.length : end);
    }

    /** The bytes of one multipart file field of the request body as sent, or null. */
    static byte[] multipartFile(StubServer.Request r, String name) {
        return multipartPart(r, "name=\"" + name + "\"; filename=");
    }

    /** The text of one multipart form field of the request body, or null. */
    static String multipartText(StubServer.Request r, String name) {
        String marker = "name=\"" + name + "\"";
        if (!r.body.contains(marker)) return r.param(name);
        byte[] part = multipartPart(r, marker);
        return part == null ? null : new String(part, StandardCharsets.UTF_8);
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
                "emailNotify", m.emailNotify, "inventory", inventory(b, m), "externalIdps", b.externalIdps.idps(m),
                "avatarImageUrl", m.avatarImageUrl, "mature", mature(m), "mobileNumber", m.cellPhone,
                "userExtraInfo", map("cellPhone", m.cellPhone, "marketInfoAgree", m.marketInfoAgree, "marketInfoAgreeAt", m.marketInfoAgreeAt,
                        "lastPasswordChangedAt", null, "passwordExpired", false),
                "nightPushAgree", map("nightPushAgree", m.nightPushAgree, "nightPushAgreeAt", m.nightPushAgreeAt),
                "allowMarketingPush", m.allowMarketingPush, "allowSubscriptionPush", m.allowSubscriptionPush,
                "allowGiftPush", m.allowGiftPush, "allowEmailNotify", m.allowEmailNotify);
    }
}
