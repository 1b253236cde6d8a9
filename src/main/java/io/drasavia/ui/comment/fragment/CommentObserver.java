package io.drasavia.ui.comment.fragment;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import io.drasavia.ui.base.BaseFragment;
import io.drasavia.ui.comment.adater.CommentPagedAdapter;

/**
 * Index 0 hands each PagedList of comments to the CommentListFragment, with its CommentPagedAdapter
 * in the adapter field.
 */
public final class CommentObserver implements Observer {

    public final int index;
    public final BaseFragment fragment;
    public final Object adapter;

    public CommentObserver(BaseFragment fragment, Object adapter, int index) {
        this.index = index;
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Object value) {
        // Index 0 expects PagedList values for the comment list.
        switch (index) {
            case 0:
                CommentPagedAdapter adapter = (CommentPagedAdapter) this.adapter;
                PagedList list = (PagedList) value;
                ((CommentListFragment) fragment).onPagedList(adapter, list);
                break;
            default:
                // The member registration screen observes its input with its own lambda
                // (MemberRegisterMobileFragment), so no other index has work here.
                break;
        }
    }
}
