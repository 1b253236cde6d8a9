/*
 * Builds the panel shown at the end of a chapter in the content viewer. It binds the current
 * chapter, loads the next chapter's thumbnail, wires the next-chapter and report buttons, and
 * lists recommended titles. setContent is the entry point: it reads the view model's content once,
 * fills the data-binding fields, starts the thumbnail load, requests the report config and
 * rebuilds the recommendation grid. The thumbnail callback runs later and may hide the image
 * through checkScreen. The host activity reference kept here is used by the next-chapter click and
 * cleared by destroy.
 */
package io.drasavia.ui.chapter.contentviewer.item.magazine

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.analytics.a_2
import io.drasavia.R
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.core.Config
import io.drasavia.databinding.ItemMagazineViewerTailBinding
import io.drasavia.library.extensions.addEventReceiver
import io.drasavia.library.extensions.getLayoutFromResource
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.setBackgroundDrawable
import io.drasavia.library.extensions.setVisible
import io.drasavia.library.extensions.toColorFromRes
import io.drasavia.library.extensions.toPx
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.library.view.adapter.RecyclerAdapter
import io.drasavia.library.view.image.RoundImageView
import io.drasavia.library.view.item.SpaceItemDecoration
import io.drasavia.model.DetailModel
import io.drasavia.model.item.ElementItem
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.base.BaseActivity
import io.drasavia.ui.chapter.contentviewer.ContentViewerActivity
import io.drasavia.ui.chapter.contentviewer.ContentViewerViewModel
import io.drasavia.ui.chapter.contentviewer.item.ContentReportFragment
import io.drasavia.ui.chapter.novelviewer.novel.NovelViewerActivity
import io.drasavia.ui.component.LoadingDialogHelper
import io.drasavia.utils.getContext

class MagazineViewerTailLayout : ConstraintLayout {

    /**
     * Host activity, cast from the constructor's context; the next-chapter click casts it further
     * to NovelViewerActivity or ContentViewerActivity, and destroy sets it to null.
     */
    private var mActivity: BaseActivity? = null
    lateinit var binding: ItemMagazineViewerTailBinding

    constructor(context: Context) : super(context) {
        // Both constructors need a BaseActivity context; any other context fails this cast with
        // ClassCastException before the view is inflated.
        mActivity = context as BaseActivity
        initView()
    }

    constructor(context: Context, aAttr: AttributeSet) : super(context, aAttr) {
        mActivity = context as BaseActivity
        initView()
    }

    /**
     * Loads the next chapter's thumbnail as a Bitmap. Both listener methods return true, which
     * tells Glide the result is handled, so Glide puts nothing into the target itself: on failure
     * the image view is left as it was, and on success the bitmap is set by hand below.
     */
    private fun displayThumbnail(dataModel: DetailModel, roundImageView: RoundImageView) {
        Glide.with(context).asBitmap().load(dataModel.data.chapter.nextChapterThumbnail()).listener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                return true
            }

            override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                resource.let { bitmap ->
                    roundImageView.imageView.setImageBitmap(bitmap)
                }
                // Runs only after the bitmap is set, so the overlap check measures the image in
                // place; it can only hide the image, never show it.
                checkScreen(roundImageView)
                binding.root.visibility = View.VISIBLE
                return true
            }
        }).into(roundImageView.imageView)
    }

    private fun initView() {
        // Inflated with attachToRoot true, so the layout becomes a child of this view; binding is
        // lateinit and must be set here before any other method touches it.
        binding = DataBindingUtil.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, R.layout.item_magazine_viewer_tail, this, true)
        binding.nextMagazineActionButton.setBackgroundDrawable(
            R.color.viewer_event,
            radius = 8f,
            colorRes = intArrayOf(R.color.drasavia_b01, R.color.drasavia_b02)
        )
        // Orientation events sent under this key reach setLandscapeDisplay for the life of this
        // view.
        addEventReceiver("STORE_IMAGE_VIEWER_ROCATION", ::setLandscapeDisplay)
    }

    // Hides the thumbnail when it would overlap the issue text
    fun checkScreen(roundImageView: RoundImageView) {
        // One array serves both views; the thumbnail's y is copied into top before the second call
        // overwrites it. Example: thumbnail top 500, issue text top 420 with height 100 gives
        // bottom 520, and 500 < 520 hides the thumbnail; a top of 520 or more keeps it.
        val coords = IntArray(2)
        roundImageView.imageView.getLocationOnScreen(coords)
        val top = coords[1] // 썸네일 y축 좌표
        binding.viewerMagazineIssueText.getLocationOnScreen(coords)
        val bottom = coords[1] + binding.viewerMagazineIssueText.height

        if (top < bottom) roundImageView.visibility = View.GONE
    }

    fun destroy() {
        // Only the activity reference is dropped; the event receiver and click listeners stay, and
        // the next-chapter click needs this reference, so that click must not fire after this
        // call.
        mActivity = null
    }

    fun getMyMeasuredHeight() = measuredHeight

    fun setCategoryData(type: String, comicId: Int, chapterId: Int) {
        // The report button gets a click action only when the fetched config has at least one
        // content-issue label; with an empty list nothing is attached. Each setContent call sends
        // this request again.
        Api.service.getConfigCategory().send({
            if (it.data.category.contentIssuesLabels.isNotEmpty()) {
                binding.viewerMagazineReport.safeClick {
                    // The bundle names ContentReportFragment by canonical name under FRAGMENT,
                    // plus the type and ids it needs; it goes with an EmptyActivity intent and
                    // FLAG_ACTIVITY_NEW_TASK to a_2.y.
                    val bundle = Bundle().apply {
                        putString("contentType", type)
                        putInt("contentId", comicId)
                        putInt("chapterId", chapterId)
                        putString("FRAGMENT", ContentReportFragment::class.java.canonicalName)
                    }
                    this@MagazineViewerTailLayout.context?.let { target ->
                        a_2.y(
                            Intent(this@MagazineViewerTailLayout.context, EmptyActivity::class.java),
                            bundle,
                            Intent.FLAG_ACTIVITY_NEW_TASK,
                            target
                        )
                    }
                }
            }
        })
    }

    fun setContent(model: ContentViewerViewModel, isTrial: Boolean = false, isLandscape: Boolean = false) {
        // With no content in the view model, this whole block is skipped, including the thumbnail
        // and button wiring; the recommendation part below still runs but finds no data.
        model.content.value?.run {
            val comicId = data.content.id
            val chapterId = data.chapter.id

            binding.chapterItem = data.chapter
            binding.isTrial = isTrial
            binding.isLandscape = isLandscape
            binding.isMagazineContent = data.content.isMagazineContent()

            if (isTrial) {
                binding.lastMainMessage.text = R.string.screen_viewer_last_message1.toStringFromRes
            } else {
                binding.lastMainMessage.text = R.string.screen_viewer_last_message.toStringFromRes
            }

            // Magazine content uses the magazine thumbnail view, any other content the comic one;
            // the same view goes to the loader and to the landscape hiding below.
            val nextMagazineThumb = if (data.content.isMagazineContent()) {
                binding.nextMagazineThumb
            } else {
                binding.nextComicThumb
            }

            binding.isUpperOS = true
            binding.root.visibility = View.VISIBLE

            displayThumbnail(this, nextMagazineThumb)

            // Hidden right after the load starts; because the load callback never makes the image
            // visible again, it stays hidden in landscape.
            if (isLandscape) {
                nextMagazineThumb.visibility = View.GONE
            }

            setCategoryData(data.content.type, comicId, chapterId)

            binding.nextMagazineActionButton.safeClick {
                data.chapter.run {
                    // Does nothing when there is no next chapter. Otherwise it shows a loading
                    // dialog for 2000 ms, logs the continue click with the next id, then asks the
                    // host to move; the host must be NovelViewerActivity for novel content and
                    // ContentViewerActivity otherwise, or the cast fails.
                    if (enableNextChapter()) {

                        LoadingDialogHelper.showLoading(context, 2000L)
                        nclick(NClick.CHAPTER_CONTINUE_FORWARD, comicId, chapterId, nextChapterId().toString(), data.content.type)
                        if (data.content.isNovelContents()) {
                            (mActivity!! as NovelViewerActivity).goToMove(nextChapterId()!!)
                        } else {
                            (mActivity!! as ContentViewerActivity).goToMove(nextChapterId()!!)
                        }
                    }
                }
            }
        }

        context?.let {
            // Cleared first so that calling setContent again replaces the section instead of
            // adding a second one.
            binding.viewerRecommendLayout.removeAllViews()
            // Serves both as the grid span and as the cap on items shown.
            val column = if (Config.isPhone()) 3 else 5
            model.content.value?.data?.recommends?.forEachIndexed { index, sectionItem ->
                if (index == 0 && !isLandscape) {
                    val itemView = context.getLayoutFromResource(R.layout.item_viewer_recommend, binding.viewerRecommendLayout, true)
                    itemView.findViewById<TextView>(R.id.title).text = sectionItem.title
                    itemView.findViewById<TextView>(R.id.subTitle).visibility = View.GONE
                    val adapter = RecyclerAdapter(context, R.layout.item_comic_squares_2, 10)
                    val list = ObservableArrayList<ElementItem>()
                    // Elements past the column count are dropped: with 8 elements a phone shows
                    // the first 3, any other device the first 5.
                    sectionItem.elements?.forEachIndexed { elementIndex, element ->
                        if (elementIndex < column) list.add(element)
                    }
                    // Each item is tagged with the click-log area and the current content and
                    // chapter ids, read again from the view model.
                    list.forEach {
                        it.nclickArea = NClick.CHAPTER_RECOMMEND_CONTENT
                        it.currentComicId = model.content.value?.data?.content?.id
                        it.currentChapterId = model.content.value?.data?.chapter?.id
                    }
                    adapter.addItem(list)
                    itemView.findViewById<RecyclerView>(R.id.recyclerView).apply {
                        layoutManager = GridLayoutManager(itemView.context, column)
                        addItemDecoration(SpaceItemDecoration(13.toPx, column = column))
                        setPadding(20.toPx, 0, 20.toPx, 0)
                        this.adapter = adapter
                    }.run {
                        itemView.findViewById<LinearLayout>(R.id.linearLayout).setBackgroundColor(R.color.drasavia_gray15.toColorFromRes)
                        itemView.findViewById<RecyclerView>(R.id.recyclerView).setBackgroundColor(R.color.drasavia_gray15.toColorFromRes)
                        itemView.findViewById<TextView>(R.id.title).setTextColor(R.color.drasavia_gray05.toColorFromRes)

                    }
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Receives true for portrait; the recommendation section is visible only then.
     */
    fun setLandscapeDisplay(isPortrait: Boolean) {
        binding.viewerRecommendLayout.setVisible(isPortrait)
    }
}
