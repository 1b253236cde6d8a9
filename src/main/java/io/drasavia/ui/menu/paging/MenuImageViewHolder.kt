package io.drasavia.ui.menu.paging

import androidx.recyclerview.widget.RecyclerView
import io.drasavia.library.view.image.FlexibleImageView

/**
 * Holds the banner image row (view type 0, and the fallback for unknown types).
 */
class MenuImageViewHolder(val imageView: FlexibleImageView) : RecyclerView.ViewHolder(imageView)
