package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static server.Backend.map;

/**
 * Part of the replacement backend (see {@link StubServer}): a stand-in for the PAYCO ID and API
 * hosts the web sign-in SDK calls (the app points them here through MiscUtils.forcedUrl). The
 * authorize page signs the PAYCO account named by its "account" parameter in ("payco-member"
 * without one) and redirects to redirect_uri with a one-time code, the state and, with
 * promotion=Y, the promotion consent as serviceExtra; /oauth2.0/token exchanges the code for the
 * account's tokens; getThirdPartyYn.json and getTokenByOnetimeCode.json serve the PAYCO-app path:
 * an account signs in by its one-time code once it has agreed to give its details to the service on
 * the agreement page (viewServiceOffer.nhn / viewServiceProvision.nhn, which agree at once and
 * redirect to the web sign-in's agreement callback); before that the answer is 430 with the
 * agreement page's token.
 */
public final class PaycoEndpoints {
    /** One-time authorization codes to the PAYCO account they sign in. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Access tokens issued to the PAYCO account they belong to. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Accounts that agreed to give their details to the service. */
    private final Set<String> agreed = ConcurrentHashMap.newKeySet();
    /** Agreement page tokens to the account they ask for. */
    private final Map<String, String> agreementTokens = new ConcurrentHashMap<>();

    PaycoEndpoints(StubServer server) {
        server.route("GET", "oauth2.0/authorize", this::authorize)
              .route("POST", "oauth2.0/token", this::token)
              .route("POST", "payco/member/getThirdPartyYn.json", r -> map("returnCode", "0", "returnMessage", "", "thirdPartyYn", "N"))
              .route("POST", "payco/member/getTokenByOnetimeCode.json", this::tokenByOnetimeCode)
              .route("GET", "payco/member/exid", r -> map("returnCode", "0", "returnMessage", ""))
              .route("GET", "viewServiceOffer.nhn", this::agree)
              .route("GET", "viewServiceProvision.nhn", this::agree);
    }

    /** The PAYCO account an access token of this stand-in belongs to, or null. */
    public String accountOf(String accessToken) {
        return accessToken == null ? null : tokens.get(accessToken);
    }

    private Object authorize(StubServer.Request r) {
        String redirect = r.param("redirect_uri");
        if (redirect == null || r.param("client_id") == null || r.param("client_id").isEmpty())
            return new StubServer.Raw(400, "text/plain", "client_id and redirect_uri are required".getBytes(StandardCharsets.UTF_8), Map.of());
        String account = r.params.getOrDefault("account", "payco-member");
        String code = UUID.randomUUID().toString();
        codes.put(code, account);
        String location = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                + "&state=" + URLEncoder.encode(r.params.getOrDefault("state", ""), StandardCharsets.UTF_8);
        if ("Y".equals(r.param("promotion")))
            location += "&serviceExtra=" + URLEncoder.encode("{\"TERMS_PROMOTION_ALLOWANCE\":\"Y\"}", StandardCharsets.UTF_8);
        return new StubServer.Raw(302, "text/html", new byte[0], Map.of("Location", location));
    }

    private Object token(StubServer.Request r) {
        String account = r.param("code") == null ? null : codes.remove(r.param("code"));
        if (!"authorization_code".equals(r.param("grant_type")) || account == null)
            return map("error", "invalid_grant", "error_description", "unknown or used code");
        return tokens(account, r.param("state"));
    }

    private Map<String, Object> tokens(String account, String state) {
        String access = "payco-" + UUID.randomUUID();
        tokens.put(access, account);
        return map("access_token", access, "refresh_token", "payco-refresh-" + UUID.randomUUID(), "token_type", "bearer",
                "expires_in", 3600, "state", state, "id", account);
    }

    private Object agree(StubServer.Request r) {
        String account = r.param("token") == null ? null : agreementTokens.remove(r.param("token"));
        if (account == null)
            return new StubServer.Raw(400, "text/plain", "unknown agreement token".getBytes(StandardCharsets.UTF_8), Map.of());
        agreed.add(account);
        return new StubServer.Raw(302, "text/html", new byte[0], Map.of("Location", "https://payco/agreement/appCallback"));
    }

    private Object tokenByOnetimeCode(StubServer.Request r) {
        JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
        String code = body.has("onetimeCode") ? body.get("onetimeCode").getAsString() : "";
        if (code.isEmpty()) return map("returnCode", "400", "returnMessage", "onetimeCode is required");
        String account = codes.getOrDefault(code, code);
        if (!agreed.contains(account)) {
            String token = UUID.randomUUID().toString();
            agreementTokens.put(token, account);
            return map("returnCode", "430", "returnMessage", "agreement required", "token",
                    map("termsToken", token, "provisionToken", token));
        }
        Map<String, Object> issued = tokens(account, null);
        return map("returnCode", "0", "returnMessage", "", "token", map("displayId", account,
                "access_token", issued.get("access_token"), "expires_in", 3600, "refresh_token", issued.get("refresh_token")));
    }
}
