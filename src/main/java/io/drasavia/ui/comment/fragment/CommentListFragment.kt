/*
 * A screen that shows a paged list of comments in one of three modes, chosen by the "fragmentType"
 * argument: "list", "history" or "author". onCreate copies the arguments into fields. onCreateView
 * then sets up the app bar and empty view for the mode and builds the paging view model from those
 * fields. It wires the adapter and observes the paged list. One CommentListener instance is shared
 * by the app bar, the adapter rows and the input binding. An unsent comment draft is saved to the
 * local database in onStop and restored in onStart, both keyed by user, content, chapter and
 * language.
 */
package io.drasavia.ui.comment.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import io.drasavia.BR
import io.drasavia.R
import io.drasavia.analysis.LCS
import io.drasavia.analysis.NClick
import io.drasavia.analysis.lcs
import io.drasavia.analysis.nclick
import io.drasavia.core.DrasaviaApplication
import io.drasavia.databinding.FragmentCommentRecyclerviewBinding
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.util
import io.drasavia.model.CommentTextViewModel
import io.drasavia.model.CommentsItem
import io.drasavia.model.ContentType
import io.drasavia.model.paging.CommentListingViewModel
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.comment.CommentSortType
import io.drasavia.ui.comment.FragmentCommentType
import io.drasavia.ui.comment.adater.CommentPagedAdapter
import io.drasavia.ui.comment.appbar.CommentSortBar
import io.drasavia.utils.database.entity.CommentTemporarilySavedData
import io.drasavia.utils.load
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class CommentListFragment : BaseFragment() {
    /**
     * onCreate overwrites all of these from the arguments, so the initial values only apply when
     * no arguments are set. For example, contentType starts as the comic code, but it becomes ""
     * if arguments exist without a "contentType" key.
     */
    var code: String = ""
    var fragmentType: String = ""
    var authorUserId: String = ""
    var authorName: String = ""
    var authorProfileUrl: String = ""
    var contentType: String = ContentType.comic.code
    var contentId: Int = 0
    var chapterId: Int = 0
    lateinit var viewDataBinding: FragmentCommentRecyclerviewBinding
    lateinit var itemViewModel: CommentListingViewModel
    /**
     * Assigned in onCreateView and nullable so that the payload reload and the delayed refresh can
     * run before the view exists.
     */
    var adapter: CommentPagedAdapter? = null
    var commentAppBar: CommentSortBar? = null
    private var isRecentCode: Boolean = false
    /**
     * One listener instance serves the sort bar, every adapter row and the input binding, so count
     * updates and clicks from all of them reach the same object.
     */
    private val commentListener = CommentListener(this)

    /**
     * Rebinds a single row with a payload instead of doing a full rebind. The pair reaches the
     * adapter's payload-aware bind for that position.
     */
    fun commentReloadByPayload(position: Int) {
        adapter?.notifyItemChanged(position, Pair("update_report_state", true))
    }

    /**
     * Sets a fresh layout manager on the list again, after onCreateView has already set one.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewDataBinding.recyclerview.layoutManager = LinearLayoutManager(context)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        /**
         * 물리키 백 버튼으로 액티비티 종료 처리
         */
        callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (fragmentType == "list") {
                    nclick(NClick.COMMENT_BACK, contentId, chapterId, contentType)
                }
                activity?.finish()
            }
        }
        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        callback?.let { onBackPressedCallback ->
            requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // getBundle stores code.toString(), so a null code arrives as the text "null".
            // isRecentCode is then false.
            code = getString("code") ?: ""
            isRecentCode = CommentSortType.recent.name == code
            // getString with a default returns "" both when the key is missing and when getBundle
            // stored a null author field.
            fragmentType = getString("fragmentType", "")
            authorUserId = getString("authorUserId", "")
            authorName = getString("authorName", "")
            authorProfileUrl = getString("authorProfileUrl", "")
            contentId = getInt("contentId", 0)
            chapterId = getInt("chapterId", 0)
            contentType = getString("contentType", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A "COMMENT_RELOAD" event rebuilds the whole fragment through reloadFragment instead of
        // refreshing the adapter.
        EventReceiver.addEventReceiver(this, "COMMENT_RELOAD") { reloadFragment() }
        viewDataBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_comment_recyclerview, container, false
        )

        viewDataBinding.run {
            lifecycleOwner = this@CommentListFragment
            recyclerview.layoutManager = LinearLayoutManager(context)
            recyclerview.setHasFixedSize(true)

            // Only the viewer mode counts as dark. The app bar gets the inverse flag, and the
            // input view model gets the same flag.
            val isDarkMode = "list" == fragmentType
            componentCommentAppbar.commentAppbar.setRevert(!isDarkMode)

            when (fragmentType) {
                "history" -> {
                    commentAppBar = CommentSortBar(requireContext(), commentListener).apply {
                        mBinding.commentCustomTitle?.text =
                            getToStringFromRes(R.string.commentButtonHistoryTitle)
                        mBinding.sortChange.visibility =
                            View.GONE
                        mBinding.commentCustomCount.visibility =
                            View.GONE
                    }
                    componentCommentAppbar.appbarCollapsingLayout.visibility =
                        View.GONE
                    componentCommentAppbar.commentAppbar.setCustomAppbar(commentAppBar!!)
                    emptyview.setResourceContent(
                        R.drawable.ic_emptyview_my_logo,
                        R.string.commentNoneText,
                        R.string.commentNoMyHistoryText
                    )
                    // Margins are cleared only if the list sits in a CoordinatorLayout. If it does
                    // not, the cast throws, the exception is printed and the layout margins stay
                    // as they are.
                    try {
                        val param1 =
                            recyclerview.layoutParams as CoordinatorLayout.LayoutParams
                        param1.leftMargin = 0
                        param1.rightMargin = 0
                        param1.topMargin = 0
                        param1.bottomMargin = 0
                        recyclerview.layoutParams = param1
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "list" -> {
                    commentAppBar = CommentSortBar(requireContext(), commentListener).apply {
                        mBinding.commentCustomTitle.text =
                            getToStringFromRes(R.string.commentButtonTitle)
                    }
                    componentCommentAppbar.appbarCollapsingLayout.visibility =
                        View.GONE
                    componentCommentAppbar.commentAppbar.setCustomAppbar(commentAppBar!!)
                    emptyview.setResourceContent(
                        R.drawable.ic_emptyview_my_logo,
                        R.string.commentNoneText,
                        R.string.commentWriteText
                    )
                }
                "author" -> {
                    // Unlike the other two modes, author mode shows the collapsing header with the
                    // user's profile, via setUserProfileImage.
                    setUserProfileImage(
                        getToStringFromRes(R.string.commentButtonUserCommentTitle)
                    )
                    try {
                        val param1 =
                            recyclerview.layoutParams as CoordinatorLayout.LayoutParams
                        param1.leftMargin = 0
                        param1.rightMargin = 0
                        param1.topMargin = 0
                        param1.bottomMargin = 0
                        recyclerview.layoutParams = param1
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    emptyview.setResourceContent(
                        R.drawable.ic_emptyview_my_logo,
                        R.string.commentNoneText,
                        R.string.commentNoMyHistoryText
                    )
                }
            }
            // The !! throws NullPointerException if the application instance has not been set.
            val app = DrasaviaApplication.instance!!

            // ViewModelProvider returns the instance already stored for this fragment if there is
            // one, so the factory arguments and callbacks only take effect the first time. The two
            // lambdas let the paging side report back: a Boolean for the empty view and an item
            // count for the listener.
            itemViewModel = ViewModelProvider(
                this@CommentListFragment,
                CommentListingViewModel.Factory(
                    app,
                    commentType(),
                    authorUserId,
                    contentId,
                    chapterId,
                    contentType,
                    { visibleNoResultView(it) },
                    { totalItems(it) }
                )
            ).get(CommentListingViewModel::class.java)

            // Rows receive the shared listener as the BR.listener binding variable, along with the
            // mode string.
            adapter = CommentPagedAdapter(
                requireContext(),
                BR.listener to commentListener,
                fragmentType
            )
            recyclerview.adapter = adapter
            viewDataBinding.listener = commentListener
            // This view model holds the text typed in the input box. onStop reads its inputText to
            // save or clear the draft.
            viewDataBinding.viewModel = CommentTextViewModel(
                contentType,
                contentId,
                chapterId,
                isDarkMode
            )
            observeViewModel(itemViewModel, adapter!!)
        }
        return viewDataBinding.root
    }

    private fun observeViewModel(
        viewModel: CommentListingViewModel,
        adapter: CommentPagedAdapter
    ) {
        // The lifecycle owner is the fragment set above. If the view model has no paged list,
        // nothing is observed and the list stays empty.
        viewModel.itemPagedList?.observe(viewDataBinding.lifecycleOwner!!, CommentObserver(this, adapter, 0))
    }

    /**
     * A new page list arrived. A null or empty page leaves the views as they are; the empty view
     * is shown through the no-result callback instead.
     */
    fun onPagedList(adapter: CommentPagedAdapter, list: PagedList<*>?) {
        if (list != null && list.isNotEmpty()) {
            viewDataBinding.apply {
                recyclerview.visibility = View.VISIBLE
                emptyview.visibility = View.GONE
            }
            @Suppress("UNCHECKED_CAST")
            adapter.submitList(list as PagedList<CommentsItem>)
            // Half a second after the list is submitted, the adapter stored in the field is fully
            // rebound. This may be a different object from the adapter parameter if the field was
            // reassigned.
            try {
                util.delayed(500) {
                    this@CommentListFragment.adapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                e.toString()
            }
        }
    }

    /**
     * Sends one screen log per resume for each mode. Author mode reuses the history log and adds
     * the viewed user's id.
     */
    override fun onResume() {
        super.onResume()
        when (fragmentType) {
            "history" -> {
                lcs(LCS.COMMENT_HISTORY)
            }
            "list" -> {
                lcs(LCS.CONTENT_TYPE_COMMENT.contentTypeLcs(contentType), contentId, chapterId)
            }
            "author" -> {
                lcs(LCS.COMMENT_HISTORY, authorUserId = authorUserId)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        var inputText: String? = null
        // runBlocking holds the calling thread until the database query returns, so inputText is
        // set before the null check below.
        runBlocking(Dispatchers.IO) {
            inputText = DrasaviaApplication.appDataBase.CommentTemporarilySavedDataDao().selectComment(
                UserPreference.userId,
                contentType,
                contentId,
                chapterId,
                AppPreference.languageCode
            )
        }

        if (inputText != null) {
            // The saved draft is put into the input box on the main thread. A null result means no
            // draft exists for this key, and the box is left untouched.
            GlobalScope.launch(Dispatchers.Main) {
                viewDataBinding.commentEditText.setText(inputText)
            }
        }
    }

    /**
     * The draft uses the same five key fields as the lookup in onStart. Text that is blank after
     * trimming, for example "   ", deletes the saved row instead of storing it. The text that is
     * stored keeps its original spacing. A null inputText does nothing.
     */
    override fun onStop() {
        super.onStop()
        GlobalScope.launch(Dispatchers.IO) {
            viewDataBinding.viewModel?.inputText?.value?.let { inputText ->
                if (inputText.trim().isNotEmpty()) {
                    val set = CommentTemporarilySavedData(
                        userId = UserPreference.userId,
                        contentType = contentType,
                        contentId = contentId,
                        chapterId = chapterId,
                        language = AppPreference.languageCode,
                        comment = inputText
                    )
                    DrasaviaApplication.appDataBase.CommentTemporarilySavedDataDao().insert(set)
                } else {
                    DrasaviaApplication.appDataBase.CommentTemporarilySavedDataDao().delete(
                        userId = UserPreference.userId,
                        contentType = contentType,
                        contentId = contentId,
                        chapterId = chapterId,
                        language = AppPreference.languageCode
                    )
                }
            }
        }
    }

    /**
     * Builds a title-only app bar (no sort button or count) and shows the small profile card with
     * the author's picture and name. The large card and camera button stay hidden.
     */
    fun setUserProfileImage(appbarTitle: String) {
        commentAppBar = CommentSortBar(requireContext(), commentListener).apply {
            mBinding.commentCustomTitle?.text = appbarTitle
            mBinding.sortChange.visibility =
                View.GONE
            mBinding.commentCustomCount.visibility =
                View.GONE
        }
        viewDataBinding.componentCommentAppbar.run {
            commentAppbar.setCustomAppbar(commentAppBar!!)
            appbarCollapsingLayout.visibility = View.VISIBLE
            viewProfileInclude.binding.run {
                cardView.visibility = View.GONE
                cardViewSmall.visibility = View.VISIBLE
                profileImageSmall.load(authorProfileUrl, R.drawable.bg_profile)
                profileNickname.visibility = View.VISIBLE
                profileNickname.text = authorName
                cameraCardview.visibility = View.GONE
            }
        }
    }

    /**
     * getBundle writes the same keys that onCreate reads, so the two must change together.
     */
    companion object {
        /**
         * @param code 정렬 기준, "recent" 이면 최신순
         * @param fragmentType "list" : 뷰어 하단 코멘트, "history" : 자신의 글 목록, "author" : 유저 별 글 조회
         */
        @JvmStatic
        fun getBundle(
            code: Any?,
            fragmentType: String = "list",
            authorUserId: String? = null,
            authorName: String? = null,
            authorProfileUrl: String? = null,
            contentType: String,
            contentId: Int,
            chapterId: Int
        ): Bundle = bundleOf(
            "code" to code.toString(),
            "fragmentType" to fragmentType,
            "authorUserId" to authorUserId,
            "authorName" to authorName,
            "authorProfileUrl" to authorProfileUrl,
            "contentType" to contentType,
            "contentId" to contentId,
            "chapterId" to chapterId
        )

        /**
         * Arguments are set before the fragment is attached, which is what onCreate relies on.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle): CommentListFragment {
            return CommentListFragment()
                .apply {
                    arguments = bundle
                }
        }
    }

    /**
     * Each action callback receives a Context. Row actions also get the comment item and, where
     * needed, its adapter position for partial updates.
     */
    interface OnCommentListener {
        fun onSort(content: Context)
        fun onPost(content: Context, item: CommentTextViewModel, editText: String)
        fun onLike(content: Context, item: CommentsItem, position: Int)
        fun onBlock(content: Context, item: CommentsItem, position: Int, view: View)
        fun onReport(content: Context, item: CommentsItem, position: Int)
        fun onDelete(content: Context, item: CommentsItem, position: Int)
        fun onChangeListener(content: Context, item: CommentTextViewModel)
        fun onClickItem(content: Context, item: CommentsItem)
        fun setTotalCount(totalCount: Int)
    }

    /**
     * The fragmentType argument as a screen type; "author" is one user's comments.
     */
    fun commentType(): FragmentCommentType =
        if (fragmentType == "author") FragmentCommentType.my else FragmentCommentType.valueOf(fragmentType)

    /**
     * Builds this screen again with the same arguments, so the list is fetched fresh (after a
     * post, a sort change or a report).
     */
    fun reloadFragment() {
        // Does nothing without a host activity or once the fragment is no longer added. The new
        // instance takes this fragment's container id and reuses its argument bundle.
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved.
        val host = activity ?: return
        if (!isAdded) return
        host.supportFragmentManager.beginTransaction()
            .replace(id, newInstance(requireArguments()))
            .commitAllowingStateLoss()
    }

    /**
     * Forwards the total reported by the paging callback to the shared listener.
     */
    fun totalItems(count: Int) {
        commentListener.setTotalCount(count)
    }

    /**
     * Only a true value changes views: the header, list and empty view switch. A false value
     * leaves them as they are, and onPagedList switches the list back when data arrives.
     */
    fun visibleNoResultView(visible: Boolean = true) {
        if (visible) {
            viewDataBinding.componentCommentAppbar.appbarCollapsingLayout.visibility =
                View.GONE
            viewDataBinding.recyclerview.visibility = View.GONE
            viewDataBinding.emptyview.visibility = View.VISIBLE
        }
    }
}
