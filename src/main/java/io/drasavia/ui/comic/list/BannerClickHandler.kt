/*
 * Handles a banner tap: if the shared flag is set when the tap happens, it opens the banner's app
 * link through the view's context; otherwise it shows the banner title as a toast.
 */
package io.drasavia.ui.comic.list

import android.view.View
import io.drasavia.library.extensions.showToast
import io.drasavia.model.item.BannerItem
import io.drasavia.utils.openScheme
import kotlin.jvm.internal.Ref

internal class BannerClickHandler(
        private val hasLinkUrl: Ref.BooleanRef,
        private val view: View,
        private val item: BannerItem
) : (View) -> Unit {
    override fun invoke(it: View) {
        if (hasLinkUrl.element) {
            view.context.openScheme(item.appLinkUrl)
        } else {
            view.showToast(item.title)
        }
    }

}
