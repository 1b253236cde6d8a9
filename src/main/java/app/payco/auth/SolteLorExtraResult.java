package app.payco.auth;

import java.util.Map;

/**
 * A finished web sign-in: the member's access token and the service extras the sign-in page
 * returned (keys such as "TERMS_PROMOTION_ALLOWANCE").
 */
public final class SolteLorExtraResult {
    public String accessToken;
    public Map<String, Object> extras;
}
