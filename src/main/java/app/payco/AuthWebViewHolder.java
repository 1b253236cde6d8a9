/*
 * Keeps the auth web-view activity for use as a title-click listener; it declares no methods of
 * its own.
 */
package app.payco;

import com.pridalio.android.soltelor.auth.SolteLorAuthWebViewActivity;

public final class AuthWebViewHolder
implements com.pridalio.android.soltelor.widget.TitleClickListener {
    public final SolteLorAuthWebViewActivity activity;

    public AuthWebViewHolder(SolteLorAuthWebViewActivity solteLorAuthWebViewActivity) {
        this.activity = solteLorAuthWebViewActivity;
    }
}
