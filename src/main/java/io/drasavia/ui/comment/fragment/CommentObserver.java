package io.drasavia.ui.comment.fragment;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import io.drasavia.ui.base.BaseFragment;
import io.drasavia.ui.comment.adater.CommentPagedAdapter;
import io.drasavia.ui.main.account.myaccount.member.MemberRegisterMobileFragment;
import io.drasavia.ui.main.account.myaccount.member.viewmodel.EditTextViewModel;

/**
 * The adapter field is not always an adapter: index 0 holds a CommentPagedAdapter, other indices
 * an EditTextViewModel.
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
        // Index 0 expects PagedList values for the comment list; any other index expects String
        // messages for the member registration fragment.
        switch (index) {
            case 0:
                CommentPagedAdapter adapter = (CommentPagedAdapter) this.adapter;
                PagedList list = (PagedList) value;
                CommentListFragment.initObserver$lambda$6((CommentListFragment) fragment, adapter, list);
                break;
            default:
                EditTextViewModel viewModel = (EditTextViewModel) this.adapter;
                String msg = (String) value;
                MemberRegisterMobileFragment.updateRequestButtonState$lambda$2((MemberRegisterMobileFragment) fragment, viewModel, msg);
        }
    }
}
