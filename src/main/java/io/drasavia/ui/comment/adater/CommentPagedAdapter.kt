/*
 * Binds paged comment rows into cell_comments_list views and decides per row which controls show,
 * from the adapter's type, the comment's author and the current user. RecyclerView routes every
 * bind through the payload-aware onBindViewHolder. A non-empty payload patches one row in place
 * (delete, report or like) and returns. An empty payload does a full bind that either collapses or
 * restores the row, sets its controls and then hands the item to the holder. hiddenItems links the
 * two paths, since a row removed by payload stays collapsed on later full binds. rowLayoutParams
 * keeps the first row's size so a collapsed, reused row can grow back.
 */
package io.drasavia.ui.comment.adater

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.BR
import io.drasavia.R
import io.drasavia.core.DrasaviaApplication
import io.drasavia.library.extensions.getToDrawableFromRes
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.trace
import io.drasavia.library.view.adapter.RecyclerViewHolder
import io.drasavia.model.CommentsItem
import io.drasavia.preferences.UserPreference
import io.drasavia.utils.getFormatViewCount
import io.drasavia.utils.load
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * extraPair is passed unchanged to every CommentViewHolder. type picks the branch of the full
 * bind: "list" shows author rows, "history" shows chapter rows with delete and an inquiry link,
 * and any other value shows chapter rows with report.
 */
class CommentPagedAdapter(
    context: Context,
    private val extraPair: Pair<Int, Any?>?,
    private val type: String
) : PagedListAdapter<CommentsItem, RecyclerView.ViewHolder>(CommentDiffCallback()) {
    private val layoutId = R.layout.cell_comments_list
    /**
     * Always 10 here; it is only forwarded to each CommentViewHolder.
     */
    private val pageSize: Int? = 10
    /**
     * Items collapsed by an "update_delete" payload, matched later with contains, so by
     * CommentsItem equality; this adapter never removes entries.
     */
    val hiddenItems = ArrayList<CommentsItem?>()
    /**
     * Copy of the first created row's margin params, taken once. If that row's params are not
     * MarginLayoutParams it stays null, and collapsed rows then keep their 0x0 size.
     */
    private var rowLayoutParams: ViewGroup.MarginLayoutParams? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CommentViewHolder(layoutId, parent, pageSize, extraPair).also { holder ->
            if (rowLayoutParams == null) {
                // A copy is taken because the live params object is swapped for 0x0 params
                // whenever a row is collapsed.
                rowLayoutParams = (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.let { ViewGroup.MarginLayoutParams(it) }
            }
        }
    }

    /**
     * RecyclerView calls the three-argument overload below for every bind, so all binding work
     * lives there and this body only casts.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RecyclerViewHolder<*>
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        holder as RecyclerViewHolder<*>
        val item: Any? = getItem(position)
        with(holder) {
            // Set before the payload check, so partial updates also refresh the bound position.
            binding?.setVariable(BR.position, position)

            // Partial update: only the first payload is read. It must be a Pair with a String key,
            // and its second value must be a Boolean, although that value itself is never read.
            // After the patch the method returns without running the full bind.
            if (payloads.any()) {
                payloads.get(0)?.let {
                    if (it is Pair<*, *>) {
                        if (it.first != null && it.first is String) {
                            when (it.first) {
                                "update_delete" -> {
                                    if (it.second is Boolean) {
                                        // Recorded so that a later full bind of this same item
                                        // keeps it collapsed instead of drawing it again.
                                        hiddenItems.add(item as CommentsItem?)
                                        binding?.root?.apply {
                                            visibility = View.GONE
                                            // GONE plus 0x0 params collapses the row. A full bind
                                            // recognises exactly this 0x0 size when it restores
                                            // the saved params.
                                            layoutParams = RecyclerView.LayoutParams(0, 0)
                                        }
                                    }
                                }
                                "update_report_state" -> {
                                    if (it.second is Boolean) {
                                        binding?.root?.apply {
                                            findViewById<TextView>(R.id.cell_comments_report)?.apply {
                                                (item as CommentsItem).reaction.reported = true
                                                text = getToStringFromRes(R.string.text_reported)

                                            }
                                        }
                                    }
                                }
                                "update_likes" -> {
                                    if (it.second is Boolean) {
                                        binding?.root?.apply {
                                            findViewById<TextView>(R.id.cell_count_likes)?.apply {
                                                val commentItem = item as CommentsItem
                                                // Stored on the item so that the like icon chosen at
                                                // the end of a full bind matches the red icon set
                                                // here.
                                                commentItem.reaction.liked = true
                                                // The shown count is whatever addLikesValue(1L)
                                                // returns, formatted by getFormatViewCount.
                                                text =
                                                    commentItem.addLikesValue(1L).getFormatViewCount()
                                                        .toString()
                                                setCompoundDrawablesWithIntrinsicBounds(
                                                    R.drawable.ico_like_red,
                                                    0,
                                                    0,
                                                    0
                                                )

                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
                return
            }

            // Deleted rows stay collapsed even after they are recycled and rebound, and the
            // holder's own bind is skipped for them.
            if (hiddenItems.contains(item)) {
                binding?.root?.apply {
                    visibility = View.GONE
                    layoutParams = RecyclerView.LayoutParams(0, 0)
                }
                return
            }

            val commentItem = item as CommentsItem
            binding?.root?.apply {
                // Holders are reused, so a row collapsed for an earlier item is made visible
                // again at its original size.
                visibility = View.VISIBLE
                // Only a row collapsed to exactly 0x0 gets the saved params back; a row of any
                // other size keeps its current params.
                if (layoutParams?.width == 0 && layoutParams?.height == 0) {
                    rowLayoutParams?.let { layoutParams = RecyclerView.LayoutParams(it) }
                }
                // Author controls appear only for type "list". The other branches set the item's
                // author to null.
                val isUserDetail = "list" == type
                val writer = commentItem.author
                val userId = commentItem.author?.userId
                // A comment with a null author falls through to the chapter branches below, even
                // when the type is "list".
                if (writer != null && isUserDetail) {
                    trace("### UserCommentBlockDao totalElements 00: ${userId}")

                    // Collapse the row when its author is on the current user's block list
                    runBlocking {
                        // runBlocking waits for the query running on the IO dispatcher, so the
                        // blocked state is known before the rest of the bind continues.
                        val blocked = withContext(Dispatchers.IO) {
                            var found = false
                            DrasaviaApplication.appDataBase.UserCommentBlockDao()
                                .select(UserPreference.userId).forEach {
                                    // Ids are compared as strings. An author id of 42L becomes
                                    // "42" and matches a stored entry "42". Once any entry
                                    // matches, found stays true.
                                    if (writer.userId.toString() == it) {
                                        trace("### UserCommentBlockDao  OK: ${it}")
                                        found = true
                                    }
                                }
                            found
                        }
                        // Collapsing here does not end the bind: the avatar and controls below are
                        // still filled in, only hidden. The item is not added to hiddenItems, so
                        // the check runs again on every full bind.
                        if (blocked) {
                            visibility = View.GONE
                            layoutParams = RecyclerView.LayoutParams(0, 0)
                        }

                    }

                    // An empty profile URL gets the default avatar set directly, without starting
                    // an image load.
                    if (writer.profileImageUrl.isNotEmpty()) {
                        findViewById<ImageView>(R.id.cell_comments_image)?.load(
                            writer.profileImageUrl,
                            R.drawable.ic_user_default,
                            useRoundImage = true
                        )
                    } else {
                        findViewById<ImageView>(R.id.cell_comments_image)?.setImageDrawable(getToDrawableFromRes(R.drawable.ic_user_default))
                    }
                    // The report label follows reaction.reported, so an item marked by an
                    // "update_report_state" payload keeps its reported text.
                    findViewById<TextView>(R.id.cell_comments_report)?.apply {
                        text = if (commentItem.reaction.reported) getToStringFromRes(R.string.text_reported) else {
                            getToStringFromRes(
                                R.string.text_report
                            )
                        }
                        visibility = View.VISIBLE
                    }
                    findViewById<View>(R.id.vertical_bar)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cell_comments_report)?.visibility = View.VISIBLE

                    // Own comment: delete takes the place of report and block. For example, author
                    // id 7L with UserPreference.userId 7 shows only delete.
                    if (commentItem.author != null && commentItem.author!!.userId == UserPreference.userId.toLong()) {
                        findViewById<TextView>(R.id.cell_comments_delete)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.cell_comments_report)?.visibility = View.GONE

                        findViewById<View>(R.id.vertical_bar02)?.visibility = View.GONE
                        findViewById<TextView>(R.id.cell_comments_block)?.visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.cell_comments_delete)?.visibility = View.GONE
                        findViewById<TextView>(R.id.cell_comments_report)?.visibility = View.VISIBLE

                        findViewById<View>(R.id.vertical_bar02)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.cell_comments_block)?.visibility = View.VISIBLE

                    }

                } else {
                    if ("history" == type) {
                        // The author is cleared on the shared CommentsItem object itself, not only
                        // on this row.
                        commentItem.author = null
                        findViewById<View>(R.id.vertical_bar)?.visibility =
                            View.VISIBLE

                        // Magazine chapters use their own image view. The other view is hidden so
                        // a reused row does not show the previous item's thumbnail.
                        if (commentItem.isMagazineContents()) {
                            findViewById<ImageView>(R.id.cell_chapter_magazine_image)?.load(commentItem.chapterThumbnail?.url!!)
                            findViewById<ImageView>(R.id.cell_chapter_magazine_image)?.visibility =
                                View.VISIBLE
                            findViewById<ImageView>(R.id.cell_chapter_image)?.visibility =
                                View.GONE
                        } else {
                            findViewById<ImageView>(R.id.cell_chapter_image)?.load(commentItem.chapterThumbnail?.url!!)
                            findViewById<ImageView>(R.id.cell_chapter_image)?.visibility =
                                View.VISIBLE
                            findViewById<ImageView>(R.id.cell_chapter_magazine_image)?.visibility =
                                View.GONE
                        }

                        findViewById<TextView>(R.id.cell_content_name)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.cell_comments_delete)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.cell_comments_report)?.visibility = View.GONE
                        // Makes the part of text_inquiry_post that equals text_inquiry_post_view
                        // clickable with InquiryLinkSpan. For example, with "Contact us via
                        // inquiry" and "inquiry", the span covers indices 15 to 22.
                        findViewById<TextView>(R.id.admin_comment)?.apply {
                            val originalString = getToStringFromRes(R.string.text_inquiry_post_view)
                            val inquiryString = getToStringFromRes(R.string.text_inquiry_post)
                            val spannableString = SpannableStringBuilder(inquiryString)
                            val spanStartIndex = inquiryString.indexOf(originalString)
                            spannableString.setSpan(
                                InquiryLinkSpan(),
                                spanStartIndex,
                                spanStartIndex + originalString.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            text = spannableString
                            // LinkMovementMethod is what routes taps on this TextView to the
                            // span's onClick.
                            movementMethod = LinkMovementMethod.getInstance()
                        }
                    } else {
                        commentItem.author = null
                        findViewById<View>(R.id.vertical_bar)?.visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.cell_comments_report)?.visibility = View.VISIBLE
                        // Same thumbnail switch as in the history branch, so reused rows also get
                        // the correct single image view here.
                        if (commentItem.isMagazineContents()) {
                            findViewById<ImageView>(R.id.cell_chapter_magazine_image)?.load(commentItem.chapterThumbnail?.url!!)
                            findViewById<ImageView>(R.id.cell_chapter_magazine_image)?.visibility =
                                View.VISIBLE
                            findViewById<ImageView>(R.id.cell_chapter_image)?.visibility =
                                View.GONE
                        } else {
                            findViewById<ImageView>(R.id.cell_chapter_image)?.load(commentItem.chapterThumbnail?.url!!)
                            findViewById<ImageView>(R.id.cell_chapter_image)?.visibility =
                                View.VISIBLE
                            findViewById<ImageView>(R.id.cell_chapter_magazine_image)?.visibility =
                                View.GONE
                        }
                        findViewById<TextView>(R.id.cell_content_name)?.visibility = View.VISIBLE
                    }

                }

                // Both like states are set on every full bind, so a reused row never keeps the
                // previous item's red icon.
                if (commentItem.reaction.liked) findViewById<TextView>(R.id.cell_count_likes)?.apply {
                    setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ico_like_red,
                        0,
                        0,
                        0
                    )
                } else findViewById<TextView>(R.id.cell_count_likes)?.apply {
                    setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ico_like_gray,
                        0,
                        0,
                        0
                    )
                }
                // The holder's own bind runs last, after this method has decided visibility,
                // labels and icons.
                holder.onBindViewHolder(item)
            }
        }
    }
}
