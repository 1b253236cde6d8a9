package app.billing;

/**
 * What to consume: a purchase's token.
 */
public final class ConsumeParams {
    public final String token;

    public ConsumeParams(String token) {
        this.token = token;
    }
}
