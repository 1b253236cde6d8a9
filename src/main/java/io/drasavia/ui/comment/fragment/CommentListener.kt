package io.drasavia.ui.comment.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import io.drasavia.R
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.showToast
import io.drasavia.model.CommentTextViewModel
import io.drasavia.model.CommentsItem
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.network.sendWithMessage
import io.drasavia.preferences.ContentPreference
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.comment.CommentSortType
import io.drasavia.ui.component.CGDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The comment actions of one CommentListFragment, against the app's comment API: the rows' like,
 * report, block, delete and open, and the input bar's permission check and post.
 */
class CommentListener(private val fragment: CommentListFragment) : CommentListFragment.OnCommentListener {

    /** Set once the server has answered the permission check for this chapter. */
    var hasPermission: Boolean = false

    /** The server's message when writing is not allowed. */
    var permissionMessage: String = ""

    override fun onSort(content: Context) {
        // Flips between recent and likes; the choice is kept and the list is loaded again.
        val next = if (ContentPreference.currentSortCode == CommentSortType.recent.name) CommentSortType.likes else CommentSortType.recent
        ContentPreference.currentSortCode = next.name
        ContentPreference.currentSortLabel = next.getLabel()
        fragment.commentAppBar?.mBinding?.viewModel?.sortText?.postValue(next.getLabel())
        fragment.reloadFragment()
    }

    override fun onPost(content: Context, item: CommentTextViewModel, editText: String) {
        // An empty comment is not sent.
        if (editText.trim().isEmpty()) return
        if (editText.length > CommentTextViewModel.maxCommentLength) {
            showToast(getToStringFromRes(R.string.comment_input_max_chapter))
            return
        }
        Api.service.postWriteComment(fragment.contentType, fragment.contentId, fragment.chapterId, editText)
            .sendWithMessage({
                item.inputText.value = ""
                fragment.viewDataBinding.commentEditText.setText("")
                fragment.reloadFragment()
            }, { _, _, message ->
                if (message.isNotEmpty()) showToast(message)
            })
    }

    override fun onLike(content: Context, item: CommentsItem, position: Int) {
        Api.service.postLikeComment(fragment.contentType, item.id)
            .sendWithMessage(CommentListenerOnLike(fragment, this, position), CommentListenerOnLikeFailure(this))
    }

    override fun onBlock(content: Context, item: CommentsItem, position: Int, view: View) {
        val author = item.author ?: return
        CGDialog(content, false).set(
            message = getToStringFromRes(R.string.commentAbuseBlockConfirm),
            positive = getToStringFromRes(R.string.common_ok),
            negative = getToStringFromRes(R.string.cancel),
            callbackPositive = {
                // The block row is written in an IO scope (Room refuses the main thread); the
                // toast and the rebind follow on the main thread.
                CoroutineScope(Dispatchers.Main).launch {
                    CoroutineScope(Dispatchers.IO).blockUser(author.userId)
                    fragment.adapter?.notifyDataSetChanged()
                }
            }
        ).show()
    }

    override fun onReport(content: Context, item: CommentsItem, position: Int) {
        val intent = Intent(content, EmptyActivity::class.java)
        intent.putExtras(
            bundleOf(
                "FRAGMENT" to CommentReportFragment::class.java.canonicalName,
                "contentType" to fragment.contentType,
                "commentId" to item.id,
                "position" to position
            )
        )
        content.startActivity(intent)
    }

    override fun onDelete(content: Context, item: CommentsItem, position: Int) {
        CGDialog(content, false).set(
            message = getToStringFromRes(R.string.commentDeleteSure),
            positive = getToStringFromRes(R.string.delete),
            negative = getToStringFromRes(R.string.cancel),
            callbackPositive = {
                Api.service.deleteComment(fragment.contentType, item.id)
                    .sendWithMessage(CommentListenerOnDelete(this, fragment, item), { _, _, message ->
                        if (message.isNotEmpty()) showToast(message)
                    })
            }
        ).show()
    }

    override fun onChangeListener(content: Context, item: CommentTextViewModel) {
        // Asked once per screen; afterwards the input bar just takes the focus.
        if (hasPermission) return
        Api.service.getCheckPermission(fragment.contentType, fragment.contentId, fragment.chapterId)
            .sendWithMessage(CommentListenerOnChangeHasPermission(this, fragment), CommentListenerOnChangeError(this, fragment))
    }

    override fun onClickItem(content: Context, item: CommentsItem) {
        // History rows open the chapter they were written under.
        val contentType = item.contentType ?: return
        Api.service.getComicView(contentType, item.contentId, item.chapterId, "product")
            .send(CommentListenerOnClickItem(item, fragment))
    }

    override fun setTotalCount(totalCount: Int) {
        fragment.commentAppBar?.mBinding?.commentCustomCount?.text = totalCount.toString()
    }
}
