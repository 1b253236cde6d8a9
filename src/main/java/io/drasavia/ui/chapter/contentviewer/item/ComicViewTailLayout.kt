/*
 * Fills the tail area shown at the end of a chapter viewer from the view model's current content
 * value. The view must be created with a ContentViewerActivity context, and it inflates its
 * binding into itself. setContent then sets the author comment, the next-chapter thumbnail and
 * button, an optional report entry, a recommendation grid and an optional banner ad. The held
 * activity is used for navigation, click logging and ad creation. destroy clears both the binding
 * and the activity, so setContent and binding must not be used after it.
 */
package io.drasavia.ui.chapter.contentviewer.item

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.GridLayoutManager

import com.applovin.mediation.MaxAdFormat
import com.google.android.gms.analytics.a_2

import io.drasavia.R
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.core.Config
import io.drasavia.databinding.ItemComicViewerTailBinding
import io.drasavia.databinding.ViewHomeHorizontalBinding
import io.drasavia.library.extensions.getToColorFromRes
import io.drasavia.library.extensions.setBackgroundDrawable
import io.drasavia.library.extensions.util
import io.drasavia.library.view.adapter.RecyclerAdapter
import io.drasavia.library.view.item.SpaceItemDecoration
import io.drasavia.model.ContentType
import io.drasavia.model.item.ContentOrientation
import io.drasavia.model.item.ElementItem
import io.drasavia.model.item.StatusType
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.chapter.contentviewer.ContentViewerActivity
import io.drasavia.ui.chapter.contentviewer.ContentViewerViewModel
import io.drasavia.ui.comic.ad.BannerAdManager
import io.drasavia.ui.component.LoadingDialogHelper
import io.drasavia.utils.load

class ComicViewTailLayout : LinearLayout {
    /**
     * Nullable backing field so destroy can release the inflated views; the binding getter below
     * throws once it is null.
     */
    var _binding: ItemComicViewerTailBinding? = null
    private var mActivity: ContentViewerActivity? = null
    val binding: ItemComicViewerTailBinding get() = _binding!!

    constructor(context: Context) : super(context) {
        // The cast is a precondition: any other Context type throws ClassCastException here,
        // before inflation.
        this.mActivity = context as ContentViewerActivity
        initView()
    }

    constructor(
        context: Context,
        aAttr: AttributeSet
    ) : super(context, aAttr) {
        this.mActivity = context as ContentViewerActivity
        initView()
    }

    private fun initView() {
        // attachToRoot is true, so the tail views become children of this LinearLayout and no
        // separate addView is needed.
        val viewBinding = ItemComicViewerTailBinding.inflate(LayoutInflater.from(context), this, true)
        this._binding = viewBinding
    }

    fun destroy() {
        this.mActivity = null
        this._binding = null
    }

    val myMeasuredHeight: Int
        get() = measuredHeight

    fun setContent(model: ContentViewerViewModel) {
        // Hidden first so a repeated call only shows the report entry when the current config
        // still has content issues.
        binding.viewerComicReport.visibility = GONE
        val contentData = model.content.value
        if (contentData != null) {
            val contentType = contentData.data.content.type
            val contentId = contentData.data.content.id
            val chapterId = contentData.data.chapter.id
            // A failure in the author comment setup is printed and swallowed so the rest of the
            // tail still renders.
            try {
                binding.apply {
                    authorCommentView.setData(
                        contentData.data.chapter.authorComment,
                        contentData.data.getComicViewerBanners(),
                        contentType == ContentType.comic.code,
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            binding.chapterItem = contentData.data.chapter
            // 다음화가 있다면
            contentData.data.chapter.nextChapterThumbnail()?.let {
                if (contentData.data.content.isMagazineContent()) {
                    binding.nextComicThumb.visibility = GONE
                    binding.nextMagazineThumb.visibility = VISIBLE
                    binding.nextMagazineThumb.imageView?.load(it)
                } else {
                    binding.nextComicThumb.visibility = VISIBLE
                    binding.nextMagazineThumb.visibility = GONE
                    binding.nextComicThumb.imageView?.load(it)
                }
            }
            // The background is a rounded rectangle of radius 8 with a two-color fill from the
            // primary colors and a white stroke.
            binding.nextComicActionButton.apply {
                setBackgroundDrawable(
                    radius = 8F,
                    colorRes = intArrayOf(R.color.colorPrimary, R.color.colorPrimary1),
                    strokeColor = R.color.colorWhite,
                )
                util.safeClick(this) {
                    // Comparing with true treats a null result the same as false, so nothing
                    // happens for a chapter with no next chapter.
                    if (contentData.data.chapter.enableNextChapter() == true) {
                        LoadingDialogHelper.showLoading(context, 2000L)
                        nclick(
                            NClick.CHAPTER_CONTINUE_FORWARD,
                            mActivity?.mComicId,
                            mActivity?.mChapterId,
                            contentData.data.chapter.nextChapterId().toString(),
                            contentData.data.content.type
                        )
                        // Assumes destroy has not run and a next chapter id exists, since both use
                        // !!.
                        mActivity!!.goToMove(contentData.data.chapter.nextChapterId()!!)
                    }
                }
            }
            // True only when the list exists and has at least one entry; a null inquiryList or
            // null contentIssues gives null, which is not false.
            if (Config.inquiryList?.contentIssues?.isNullOrEmpty() == false) {
                binding.viewerComicReport.visibility = VISIBLE
                util.safeClick(binding.viewerComicReport) {
                    // These keys and the fragment class name are what the report screen receives;
                    // all three ids come from the values read at the top of setContent.
                    val bundle = Bundle().apply {
                        putString("contentType", contentType)
                        putInt("contentId", contentId)
                        putInt("chapterId", chapterId)
                        putString("FRAGMENT", ContentReportFragment::class.java.canonicalName)
                    }
                    context?.let {
                        a_2.y(
                            Intent(context, EmptyActivity::class.java),
                            bundle,
                            Intent.FLAG_ACTIVITY_NEW_TASK,
                            it
                        )
                    }
                }
            }
        }
        context?.run {
            // Cleared first so calling setContent again replaces the recommendation section
            // instead of stacking another one.
            binding.detaiTailRecommendLayout.removeAllViews()
            // Both counts fill exactly two rows: 6 items in 3 columns on a phone, 10 items in 5
            // columns otherwise.
            val spanCount = if (Config.isPhone()) 3 else 5
            val totalCount = if (Config.isPhone()) 6 else 10
            model.content.value?.data?.recommends?.forEachIndexed { index, sectionItem ->
                // Only the first recommend section is displayed
                if (index == 0) {
                    val homeHorizontalBinding = ViewHomeHorizontalBinding.inflate(
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                        binding.detaiTailRecommendLayout,
                        true
                    )
                    homeHorizontalBinding.apply {
                        homeHorizontalTitle.text = sectionItem.title
                        homeHorizontalTitle.setTextColor(R.color.colorContentTailTitle.getToColorFromRes())
                        val adapter = RecyclerAdapter<ElementItem>(
                            context,
                            R.layout.view_card_main_banner,
                            10
                        )
                        if (sectionItem.elements != null) {
                            // Each element is tagged with the click area, the current content and
                            // chapter ids, and its index in the full list, so the index is the
                            // position before any capping.
                            sectionItem.elements?.forEachIndexed { elementIndex, _ ->
                                sectionItem.elements?.get(elementIndex)?.apply {
                                    nclickArea = NClick.CHAPTER_RECOMMEND_CONTENT
                                    currentComicId = model.content.value?.data?.content?.id
                                    currentChapterId = model.content.value?.data?.chapter?.id
                                    bannerPosition = elementIndex
                                }
                            }
                            // 상태가 연재중지인 경우 "" 으로 변경
                            sectionItem.elements?.forEach {
                                // Elements whose status matches the suspend id get an empty status
                                // before they are added to the adapter.
                                if (StatusType.suspend.id == it.status) {
                                    it.status = ""
                                }
                            }
                            adapter.addItem(
                                ObservableArrayList<ElementItem>().apply {
                                    // Keeps the first totalCount elements in order; for example 8
                                    // elements on a phone yield the first 6, and later ones are
                                    // skipped.
                                    sectionItem.elements?.forEach { elementItem ->
                                        if (size < totalCount) {
                                            add(elementItem)
                                        }
                                    }
                                }
                            )
                        }
                        val manager = GridLayoutManager(context, spanCount)
                        homeHorizontalRecyclerview.layoutManager = manager
                        // 13 converted to pixels is both the gap between grid cells and the basis
                        // of the decoration's spacing per span.
                        val gridItemSpace: Int = util.getToPx(13)
                        homeHorizontalRecyclerview.addItemDecoration(
                            SpaceItemDecoration(gridItemSpace, spanCount = spanCount)
                        )
                        homeHorizontalRecyclerview.layoutManager = manager
                        // Side padding of 20 converted to pixels; vertical padding is zero.
                        val homeHorizontalRecyclerviewPadding = util.getToPx(20)
                        homeHorizontalRecyclerview.setPadding(
                            homeHorizontalRecyclerviewPadding, 0,
                            homeHorizontalRecyclerviewPadding, 0
                        )
                        homeHorizontalRecyclerview.adapter = adapter
                        homeHorizontalBg.setBackgroundColor(R.color.colorNextTail.getToColorFromRes())
                    }
                }
            }
        }
        // Ads
        val enabledUnlock = model.content.value?.data?.chapter?.activity?.unlocked?.not() == true
        // The ad is shown only when all three hold: the chapter is not unlocked, ads are enabled
        // for the content, and the orientation passes isTtbContent.
        if (enabledUnlock && model.content.value!!.data.content.adsEnabled && ContentOrientation.isTtbContent(model.content.value!!.data.content.orientation)) {
            // The ad is created with the current content id, chapter id and type, then the shared
            // manager's banner view is taken and placed below.
            BannerAdManager.getInstance().createAdViewAd(
                MaxAdFormat.MREC,
                mActivity!!,
                model.content.value!!.data.content.id,
                model.content.value!!.data.chapter.id,
                model.content.value!!.data.content.type
            )
            binding.detailTailAdNativeLayout.apply {
                // Cleared first so only the current banner view remains in the container after
                // repeated calls.
                removeAllViews()
                addView(BannerAdManager.getInstance().getBannerAdView())
                visibility = VISIBLE
            }
        } else {
            binding.detailTailAdNativeLayout.visibility = GONE
        }
    }
}
