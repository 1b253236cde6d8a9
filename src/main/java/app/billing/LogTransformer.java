package app.billing;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.internal.play_billing.zzhl;

import java.nio.charset.StandardCharsets;

/**
 * Turns a billing log request into the bytes the log transport sends.
 */
public final class LogTransformer {
    public static final Transformer<zzhl, byte[]> DEFAULT = request -> String.valueOf(request).getBytes(StandardCharsets.UTF_8);

    private LogTransformer() {
    }
}
