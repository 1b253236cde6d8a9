package app.decode;

import java.security.MessageDigest;

/**
 * A message digest kept for reuse when cache keys are hashed.
 */
public final class DigestHolder {
    public final MessageDigest messageDigest;

    public DigestHolder(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }
}
