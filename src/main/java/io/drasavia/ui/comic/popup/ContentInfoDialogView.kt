/*
 * Builds the body of a content info dialog as a RelativeLayout, with all work done in the
 * constructor's init block. It inflates a data-bound layout and then fills it with a clickable
 * chip for each genre and a clickable text per author and publisher, each opening a scheme URL
 * built on the store's prefix scheme. It then sets up a recommendations list through HomeAdapter.
 * lcs is called with the info content type when the view is built, and with the plain content type
 * when it leaves the window.
 */
package io.drasavia.ui.comic.popup

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import io.drasavia.R
import io.drasavia.analysis.LCS
import io.drasavia.analysis.lcs
import io.drasavia.core.StoreInfo
import io.drasavia.databinding.ViewContentInfoBinding
import io.drasavia.library.extensions.add
import io.drasavia.library.extensions.isNotEmptyFunc
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.toPx
import io.drasavia.library.view.item.SpaceItemDecoration
import io.drasavia.model.ContentUnit
import io.drasavia.model.item.AuthorRole
import io.drasavia.model.item.ContentItem
import io.drasavia.model.item.SectionItem
import io.drasavia.model.item.StatusType
import io.drasavia.ui.main.home.HomeAdapter
import io.drasavia.utils.openScheme

/**
 * The dialog is passed in only so the close button can dismiss it; the view does not show it.
 */
class ContentInfoDialogView(
    var activity: Activity,
    var dialog: Dialog,
    var content: ContentItem,
    var contentUnit: ContentUnit
) : RelativeLayout(activity) {

    init {
        lcs(LCS.CONTENT_TYPE_INFO.contentTypeLcs(content.type), this.content.id, chapterUnit = this.content.chapterUnit)
        val layoutInflater = this.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this with attachToRoot true makes the inflated layout a child of this
        // RelativeLayout.
        val binding: ViewContentInfoBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.view_content_info, this, true
        )
        binding.comicInfoClose safeClick {
            this.dialog.dismiss()
        }

        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.setMargins(4.toPx, 0, 4.toPx, 0)
        // A null genre list adds no chips.
        content.genres?.forEach { item ->
            val genreView: TextView = inflate(this.context, R.layout.item_detail_genre, null) as TextView
            val code = item.code
            genreView.text = item.name
            genreView safeClick {
                // Comic and magazine_comic types open the all_comic menu; any other type opens
                // all_novel. For example, code 12 on a comic gives prefix +
                // "://menu/all_comic/genre/12".
                val genre = if (this.content.type == "comic" || this.content.type == "magazine_comic") "all_comic" else "all_novel"
                var url = StoreInfo.instance.prefixScheme + "://menu/" + genre + "/genre/"+code
                context.openScheme(url, item.name)
            }
            binding.comicInfoGenreLayout.addView(genreView, lp)
        }

        var thisIdx = 0
        // maxIdx is the author count, or 0 for null, and decides which author is last in the list.
        val maxIdx = if (content.authors != null) content.authors!!.size else  0
        var studiosTv: TextView? = null
        content.authors?.forEach { authorItem ->
            val textView = TextView(this.context)
            val studio = AuthorRole.studio.name == authorItem.role
            if (studio) {
                textView.add(
                    " / ",
                    textColor = R.color.gray_b5b4b4,
                    textSize = 12
                )
            }

            // The role string must equal an AuthorRole name; first() throws when nothing matches.
            val role = AuthorRole.values().filter { value -> value.name == authorItem.role }.first()
            textView.add(
                role.label + " ", textColor = R.color.gray_b5b4b4, textSize = 12
            )

            textView.add(
                authorItem.name,
                textColor = R.color.gray_4c4c4c,
                textSize = 12
            )
            // Non-studio authors get a trailing separator unless they come last in the list. A
            // studio instead carries a leading separator. For example, [writer, studio, artist]
            // gives "writer / ", "artist", then " / studio", which reads "writer / artist /
            // studio".
            if (thisIdx < maxIdx - 1 && !studio) {
                textView.add(
                    " / ",
                    textColor = R.color.gray_b5b4b4,
                    textSize = 12
                )
            }
            textView safeClick {
                context.openScheme(StoreInfo.instance.prefixScheme + "://search/author:" + authorItem.name)
            }
            // Studio credit is added after the other authors
            if (studio) {
                studiosTv = textView
            } else {
                binding.comicInfoAuthorLayout.addView(textView, lp)
            }
            thisIdx++
        }
        // The held studio text is added only after the loop, so it follows every other author.
        studiosTv?.let { binding.comicInfoAuthorLayout.addView(it, lp) }

        // The publisher always starts with a separator because it follows the author texts in the
        // same layout.
        content.publisherName.isNotEmptyFunc { publisherName ->
            val textView = TextView(this.context)
            textView.add(
                " / ",
                textColor = R.color.gray_b5b4b4,
                textSize = 12
            )
            textView.add(
                AuthorRole.publisher.label + " ",
                textColor = R.color.gray_b5b4b4,
                textSize = 12
            )
            textView.add(
                publisherName,
                textColor = R.color.gray_4c4c4c,
                textSize = 12
            )
            textView safeClick {
                context.openScheme(StoreInfo.instance.prefixScheme + "://search/publisher:" + publisherName)
            }
            binding.comicInfoAuthorLayout.addView(textView, lp)
        }

        val view = binding.root

        // Any exception while setting up the recommendations is printed and swallowed, so the
        // genre, author and publisher parts still show and binding.data is still set.
        try {
            val recommedList: MutableList<SectionItem> = contentUnit.recommends.toMutableList()
            val layoutManager = LinearLayoutManager(view.context)
            binding.includeLayoutRecyclerview.recyclerview.layoutManager = layoutManager
            binding.includeLayoutRecyclerview.recyclerview.addItemDecoration(
                SpaceItemDecoration(
                    20.toPx,
                    14.toPx
                )
            )
            binding.includeLayoutRecyclerview.recyclerview.setBackgroundResource(android.R.color.transparent)
            binding.includeLayoutRecyclerview.recyclerviewBg.setBackgroundResource(android.R.color.transparent)
            // Elements whose status equals the suspend id have it cleared to an empty string
            // before the list reaches the adapter.
            recommedList.forEach {
                it.elements?.map { element ->
                    if (StatusType.suspend.id == element.status) {
                        element.status = ""
                    }
                }
            }
            val adapter = HomeAdapter(view.context, true)
            binding.includeLayoutRecyclerview.recyclerview.adapter = adapter

            adapter.addItemList(recommedList)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The layout's bound fields receive the content only after the manual views are added.
        binding.data = content
    }

    override fun
            onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Leaving the window calls lcs with CONTENT_TYPE, not the CONTENT_TYPE_INFO used at
        // construction, for the same content id and chapter unit.
        lcs(LCS.CONTENT_TYPE.contentTypeLcs(content.type), content.id, chapterUnit = content.chapterUnit)
    }

}
