/*
 * A fragment page that shows a chapter's author comment and banner from the activity-scoped
 * ContentViewerViewModel. onCreateView inflates the data-binding layout. onViewCreated reads the
 * view model's current content as a DetailModel and passes its author comment and comic viewer
 * banners to AuthorCommentView. It then stores a single-tap callback that dispatches an event
 * through EventReceiver. isLandscape comes from setData and reaches the view only if set before
 * onViewCreated runs.
 */
package io.drasavia.ui.chapter.novelviewer.novel

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import io.drasavia.R
import io.drasavia.databinding.FragmentAuthorCommentBannerBinding
import io.drasavia.model.DetailModel
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.chapter.contentviewer.ContentViewerViewModel
import io.drasavia.ui.chapter.contentviewer.controller.ViewTouchListener
import io.drasavia.library.extensions.EventReceiver

class NovelAuthorCommentPageFragment : BaseFragment() {

    private val viewModel: ContentViewerViewModel by activityViewModels()
    var _binding: FragmentAuthorCommentBannerBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    val binding get() = _binding!!

    var isTrial = false
    var isLandscape = false

    /**
     * Holds only the tap callback, not a GestureDetector, and handleTouch calls it directly.
     */
    var gestureDetector: GestureDetector.SimpleOnGestureListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_author_comment_banner, container, false
        )
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // With no content value yet, nothing is bound, and content of another type fails the
            // cast and is caught and logged.
            viewModel.content.value?.let {
                val apiResult = (it as DetailModel)
                binding.authorCommentView.setData(
                    apiResult.data.chapter.authorComment,
                    apiResult.data.getComicViewerBanners(), isLandscape = isLandscape
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        gestureDetector = object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // Each single tap sends this event with 0 as its payload.
                EventReceiver.dispatcherEvent(this, "STORE_DETAIL_GESUTRE_LISTENER", 0)
                return true
            }
        }

        // Touches on the page root are handled by a ViewTouchListener built around this fragment.
        binding.authorCommentsViewRoot.setOnTouchListener(ViewTouchListener(this, 5))

    }

    /**
     * Only isLandscape is kept, and it must be called before the view is created to affect the
     * displayed banner.
     */
    fun setData(
        data: ContentViewerViewModel,
        isLandscape: Boolean = false
    ) {
        this.isLandscape = isLandscape
    }

    companion object {
        @JvmStatic
        fun newInstance(): NovelAuthorCommentPageFragment {
            return NovelAuthorCommentPageFragment()
        }

        /**
         * Treats every forwarded event as a single tap, whatever its action, and returns false so
         * the touch stays unconsumed. The cast throws if gestureDetector is still null, that is,
         * before onViewCreated.
         */
        @JvmStatic
        fun handleTouch(fragment: NovelAuthorCommentPageFragment, view: View, event: MotionEvent): Boolean {
            (fragment.gestureDetector as GestureDetector.SimpleOnGestureListener).onSingleTapUp(event)
            return false
        }
    }
}
