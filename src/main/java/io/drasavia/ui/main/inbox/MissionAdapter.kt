/*
 * Shows the contents of one TargetItem in a RecyclerView, optionally followed by a single trailing
 * "more" cell that opens the item's URL scheme. getItemCount adds that extra cell only when
 * enableMore finds a non-empty urlScheme, and getItemViewType marks the position just past the
 * last content as the "more" cell. onCreateViewHolder inflates either a data-bound content cell or
 * a plain "more" row for each view type, and onBindViewHolder fills the holder it gets.
 */
package io.drasavia.ui.main.inbox

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.R
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.databinding.CellMissionContentBigBinding
import io.drasavia.library.extensions.getLayoutFromResource
import io.drasavia.library.extensions.util.safeClick
import io.drasavia.model.TargetItem
import io.drasavia.utils.openScheme

class MissionAdapter(val context: Context, var target: TargetItem) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var TYPE_ITEM = 0
    private val TYPE_MORE = 1

    override fun getItemCount(): Int {
        // With 3 contents and a non-empty urlScheme the count is 4; null contents give 0 even when
        // a scheme is set.
        return target.contents?.let {
            it.size + if (enableMore()) 1 else 0
        } ?: 0
    }

    fun enableMore(): Boolean {
        return !target.urlScheme.isNullOrEmpty()
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 contents, position 3 is the "more" cell; when enableMore is false the count
        // equals the size, so this position is never asked for.
        return if (position == target.contents.size) TYPE_MORE else TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemMoreHolder) {
            holder.setContent(target.urlScheme ?: "")
        } else if (holder is ItemMissionHolder) {
            holder.binding?.let { binding ->
                target.contents.getOrNull(position)?.let {
                    binding.apply {
                        // The item is tagged with its click area before it is handed to the
                        // layout.
                        it.nclickArea = NClick.CONTENT
                        data = it
                        // Runs the bindings now, so the cell shows this item's data in the current
                        // layout pass.
                        executePendingBindings()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_MORE) {
            val view = getLayoutFromResource(context, R.layout.row_main_missionmore, parent, false)
            ItemMoreHolder(view)
        } else {
            val binding = DataBindingUtil.inflate<CellMissionContentBigBinding>(
                LayoutInflater.from(context),
                R.layout.cell_mission_content_big,
                parent,
                false
            )
            return ItemMissionHolder(binding)
        }
    }

    /**
     * Ids equal positions, so they identify slots in the list rather than particular contents.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class ItemMoreHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun setContent(urlScheme: String) {
            // The listener captures the scheme passed in at bind time and logs the click before
            // opening it.
            view.findViewById<ImageView>(R.id.row_main_more).safeClick {
                nclick(NClick.INBOX_MISSION_MORE)
                context.openScheme(urlScheme)
            }
        }
    }

    inner class ItemMissionHolder(val binding: CellMissionContentBigBinding) : RecyclerView.ViewHolder(binding.root)
}
