/*
 * Base fragment for the viewer's closing page. It inflates the magazine last-page layout through
 * data binding and holds the view model and trial/landscape flags that setDataModel supplies. It
 * also turns single taps into a direction event. Subclasses read the binding and these fields once
 * the view exists, so setDataModel must run before anything reads data.
 */
package io.drasavia.ui.chapter

import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import io.drasavia.R
import io.drasavia.databinding.FragmentMagazineLastLayoutBinding
import io.drasavia.epub.EpubUtil
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.chapter.contentviewer.ContentViewerViewModel

open class LastPageFragment : BaseFragment() {
    var _binding: FragmentMagazineLastLayoutBinding? = null
    lateinit var data: ContentViewerViewModel
    var isLandscape = false
    var isTrial = false
    /**
     * Non-null view of the binding; throws if read before onCreateView has assigned _binding.
     */
    val mFragmentMagazineLastLayoutBinding get() = _binding!!

    val mGestureDetector = GestureDetector(context, object : GestureDetector.OnGestureListener {
        override fun onDown(e: MotionEvent): Boolean = false
        override fun onShowPress(e: MotionEvent) {}

        // The direction is worked out from the tap point against the current view size and
        // broadcast under a fixed event key; returning false leaves the tap unconsumed.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            view?.let {
                val direction = EpubUtil.getDirection(e, it.width.toFloat(), it.height.toFloat())
                EventReceiver.dispatcherEvent(this, "STORE_DETAIL_GESUTRE_LISTENER", direction)
            }
            return false
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean = false
        override fun onLongPress(e: MotionEvent) {}
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean = false
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_magazine_last_layout, container, false)
        return mFragmentMagazineLastLayoutBinding.root
    }

    fun setDataModel(model: ContentViewerViewModel, isTrial: Boolean, isLandscape: Boolean = false) {
        this.data = model
        this.isTrial = isTrial
        this.isLandscape = isLandscape
    }
}
