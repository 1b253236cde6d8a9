/*
 * Magazine variant of the last page. Once the view exists, it passes the view model and flags into
 * the tail layout and routes that layout's touches through a listener.
 */
package io.drasavia.ui.chapter.contentviewer.fragment.magazine

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import io.drasavia.ui.chapter.LastPageFragment
import io.drasavia.ui.chapter.contentviewer.controller.ViewTouchListener
import io.drasavia.ui.chapter.contentviewer.item.magazine.MagazineViewerTailLayout

class MagazineLastPageFragment : LastPageFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requires setDataModel to have run first; otherwise reading data throws and the catch
        // only prints the trace.
        try {
            val pageImageLastViewLayout: MagazineViewerTailLayout = mFragmentMagazineLastLayoutBinding.lastViewLayout
            pageImageLastViewLayout.setContent(data, isTrial, isLandscape)
            pageImageLastViewLayout.setOnTouchListener(ViewTouchListener(this, 3))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance() = MagazineLastPageFragment()

        @JvmStatic
        fun handleTouch(fragment: MagazineLastPageFragment, v: View, event: MotionEvent): Boolean {
            fragment.mGestureDetector.onTouchEvent(event)
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    v.performClick()
                }
            }
            return true
        }
    }
}
