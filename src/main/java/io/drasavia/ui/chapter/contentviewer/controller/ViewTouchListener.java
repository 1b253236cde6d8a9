/*
 * Dispatches View touch events to the handler of one of several viewer screens, chosen by index,
 * with target cast to that screen's type; the boolean each handler returns is passed back as the
 * touch-consumed result.
 */
package io.drasavia.ui.chapter.contentviewer.controller;

import android.view.MotionEvent;
import android.view.View;

import io.drasavia.ui.chapter.contentviewer.fragment.DetailFragment;
import io.drasavia.ui.chapter.contentviewer.fragment.magazine.MagazineLastPageFragment;
import io.drasavia.ui.chapter.novelviewer.novel.NovelAuthorCommentPageFragment;

public final class ViewTouchListener implements View.OnTouchListener {

    public final int index;
    public final Object target;

    /**
     * target must be of the type its index casts to: 0 ImageViewerImageViewTouch, 1
     * TouchImageView, 2 and 4 DetailFragment, 3 MagazineLastPageFragment, anything else
     * NovelAuthorCommentPageFragment; a mismatch throws ClassCastException on the first touch.
     */
    public ViewTouchListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean handled;
        boolean fastScrollTouch$lambda$0;
        boolean onFastScrollTouch;
        boolean handleTouch;
        boolean handleTouch$lambda$0;
        switch (index) {
            case 0: 
                handleTouch = ImageViewerImageViewTouch.handleTouch((ImageViewerImageViewTouch) target, view, event);
                return handleTouch;
            case 1: 
                handled = TouchImageView.handleTouch((TouchImageView) target, view, event);
                return handled;
            case 2: 
                fastScrollTouch$lambda$0 = DetailFragment.onFastScrollTouch((DetailFragment) target, view, event);
                return fastScrollTouch$lambda$0;
            case 3: 
                handleTouch$lambda$0 = MagazineLastPageFragment.handleTouch((MagazineLastPageFragment) target, view, event);
                return handleTouch$lambda$0;
            case 4: 
                // Index 4 calls the same DetailFragment handler as index 2, so both give the same
                // result for the same event.
                onFastScrollTouch = DetailFragment.onFastScrollTouch((DetailFragment) target, view, event);
                return onFastScrollTouch;
            default: 
                return NovelAuthorCommentPageFragment.handleTouch((NovelAuthorCommentPageFragment) target, view, event);
        }
    }
}
