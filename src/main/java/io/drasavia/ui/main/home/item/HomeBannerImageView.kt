/*
 * Row holder that shows only the first element of a section as a single image, loading its image
 * URL into the wrapped view and running that element's click action on tap.
 */
package io.drasavia.ui.main.home.item

import androidx.recyclerview.widget.RecyclerView
import io.drasavia.library.extensions.destroy
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.view.image.FlexibleImageView
import io.drasavia.model.item.SectionItem
import io.drasavia.utils.load

class HomeBannerImageView(
    var view: FlexibleImageView
) : RecyclerView.ViewHolder(view) {
    init {
        view.setFixWidth(true)
    }

    fun onDestroy() {
        view.destroy()
    }

    fun setContent(vo: SectionItem) {
        // A null or empty element list returns early, so a recycled holder keeps its earlier image
        // and click handler.
        vo.elements?.getOrNull(0)?.let { element ->
            with(view) {
                load(element.getImageUrl)
                safeClick { element.onClick(context) }
            }
        }
    }
}
