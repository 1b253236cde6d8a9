/*
 * Builds the sort row by inflating its data-binding layout into itself. It then gives the binding
 * the comment listener and a new CommentSortViewModel, and fills that view model's sort label with
 * the label currently saved in ContentPreference.
 */
package io.drasavia.ui.comment.appbar

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import io.drasavia.R
import io.drasavia.databinding.ItemCommentListAppbarBinding
import io.drasavia.model.CommentSortViewModel
import io.drasavia.preferences.ContentPreference
import io.drasavia.ui.comment.fragment.CommentListFragment

class CommentSortBar(context: Context, commentListener: CommentListFragment.OnCommentListener) :
    RelativeLayout(context) {

    var listener: CommentListFragment.OnCommentListener = commentListener

    lateinit var mBinding: ItemCommentListAppbarBinding

    init {
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.item_comment_list_appbar,
            this,
            true
        )
        // If the context is not a LifecycleOwner, this becomes null and the binding will not
        // refresh when LiveData values change.
        mBinding.lifecycleOwner = context as? LifecycleOwner
        mBinding.listener = listener
        mBinding.viewModel = CommentSortViewModel()
        // postValue applies the label on the main thread later, not right away during
        // construction.
        mBinding.viewModel?.sortText?.postValue(ContentPreference.getCurrentSortLabel())
    }
}
