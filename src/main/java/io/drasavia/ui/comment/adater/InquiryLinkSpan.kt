/*
 * Clickable span that opens InquiryFragment inside EmptyActivity. The fragment's class name goes
 * into the bundle under "FRAGMENT", then the intent, the bundle, FLAG_ACTIVITY_NEW_TASK and the
 * span's context are passed to a_2.y.
 */
package io.drasavia.ui.comment.adater

import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.google.android.gms.analytics.a_2
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.main.account.setting.InquiryFragment
import io.drasavia.utils.getContext

class InquiryLinkSpan : ClickableSpan() {
    override fun onClick(view: View) {
        var bundle = InquiryFragment.getBundle()
        // When getBundle returns null, a fresh Bundle carries only the fragment name.
        if (bundle == null) bundle = Bundle()
        bundle.putString("FRAGMENT", InquiryFragment::class.java.canonicalName)
        getContext(this)?.also {
            a_2.y(Intent(
            getContext(this),
            EmptyActivity::class.java
            ), bundle, Intent.FLAG_ACTIVITY_NEW_TASK, it)
        }
    }

    /**
     * Only calls ClickableSpan's default drawing, so the link keeps the standard link styling.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
    }
}
