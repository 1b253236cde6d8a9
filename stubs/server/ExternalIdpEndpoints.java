package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

/**
 * Part of the replacement backend (see {@link StubServer}): sign-in, sign-up, linking and unlinking
 * with SNS accounts (member/external-idp/{idp}/...). An SNS account is known by its token: the
 * stand-in token for Kakao and Naver (the same one on every login of a device), the PAYCO account a
 * token of {@link PaycoEndpoints} was issued to, the id token (or access token) for the others.
 * Sign-in with an account linked to no member answers 417; sign-up turns the calling guest into a
 * member linked to it.
 */
public final class ExternalIdpEndpoints {
    /** "idp:account" to the member's userId. */
    private final Map<String, String> links = new ConcurrentHashMap<>();
    private final Backend b;
    private final String server;

    ExternalIdpEndpoints(StubServer server, Backend b) {
        this.b = b;
        this.server = server.url();
        server.route("POST", "member/external-idp/{idp}/signin", this::signIn)
              .route("POST", "member/external-idp/{idp}/signup", r -> LibraryEndpoints.withMember(b, r, m -> signUp(r, m)))
              .route("POST", "member/external-idp/{idp}/mapping", r -> LibraryEndpoints.withMember(b, r, m -> link(r, m)))
              .route("DELETE", "member/external-idp/{idp}/mapping", r -> LibraryEndpoints.withMember(b, r, m -> unlink(r, m)))
              .route("POST", "member/external-idp/{idp}/check", r -> links.containsKey(key(r))
                      ? fail(409, "This account is already in use.") : ok(Map.of()))
              .route("GET", "member/external-idp/{idp}/authorize-url", r -> ok(map("authorizeUrl",
                      this.server + "member/external-idp/app/" + r.vars.get("idp") + "/callback")))
              .route("GET", "member/external-idp/app/{idp}/callback", r -> new StubServer.Raw(200, "text/html",
                      ("<html><body><pre>{\"data\":{\"token\":\"" + r.vars.get("idp") + "-standin-" + UUID.randomUUID()
                              + "\"}}</pre></body></html>").getBytes(StandardCharsets.UTF_8), Map.of()));
    }

    /** The SNS accounts linked to a member, as the profile lists them (code, uid, email, nickname). */
    public List<Map<String, Object>> idps(Backend.Member m) {
        List<Map<String, Object>> out = new ArrayList<>();
        links.forEach((key, userId) -> {
            if (userId.equals(m.userId)) {
                String[] parts = key.split(":", 2);
                out.add(map("code", parts[0], "uid", parts[1], "email", null, "nickname", null));
            }
        });
        return out;
    }

    private String key(StubServer.Request r) {
        String idp = r.vars.get("idp");
        String token = r.param("idToken");
        if (token == null || token.isEmpty()) token = r.param("accessToken");
        if ("payco".equals(idp)) {
            String account = b.payco.accountOf(r.param("accessToken"));
            if (account != null) token = account;
        }
        return idp + ":" + (token == null ? "" : token);
    }

    private Object signIn(StubServer.Request r) {
        String userId = links.get(key(r));
        Backend.Member m = userId == null ? null : b.members.get(userId);
        if (m == null) return fail(417, "No member is linked to this account. Sign up first.");
        if (m.dormant) return Backend.envelope(410, "This account is dormant.", map("dormant", map("neoIdUid", m.neoIdUid)));
        m.accessToken = UUID.randomUUID().toString();
        return b.authenticated(m);
    }

    private Object signUp(StubServer.Request r, Backend.Member m) {
        String key = key(r);
        if (key.endsWith(":")) return fail(400, "A token is required.");
        if (links.containsKey(key)) return fail(409, "This account is already in use.");
        if (!m.guest) return fail(409, "Sign out before signing up.");
        links.put(key, m.userId);
        m.guest = false;
        if (r.param("cellPhone") != null && !r.param("cellPhone").isEmpty()) m.cellPhone = r.param("cellPhone");
        for (String c : Backend.CONSENTS) if (r.param(c) != null) m.consents.put(c, r.param(c));
        if (r.param("allowedMarketingNotification") != null) m.marketInfoAgree = "Y".equals(r.param("allowedMarketingNotification"));
        return b.authenticated(m);
    }

    private Object link(StubServer.Request r, Backend.Member m) {
        String key = key(r);
        if (key.endsWith(":")) return fail(400, "A token is required.");
        if (m.guest) return fail(403, "members only");
        String owner = links.get(key);
        if (owner != null && !owner.equals(m.userId)) return fail(409, "This account is linked to another member.");
        String idp = r.vars.get("idp");
        links.keySet().removeIf(k -> k.startsWith(idp + ":") && m.userId.equals(links.get(k)));
        links.put(key, m.userId);
        return ok(Map.of());
    }

    private Object unlink(StubServer.Request r, Backend.Member m) {
        String idp = r.vars.get("idp");
        boolean removed = links.entrySet().removeIf(e -> e.getKey().startsWith(idp + ":") && e.getValue().equals(m.userId));
        return removed ? ok(Map.of()) : fail(404, "This account is not linked.");
    }
}
