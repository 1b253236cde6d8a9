/*
 * Shows a screen for reporting a comment. In onCreate the fragment reads contentType, commentId
 * and position from its arguments, onCreateView inflates the binding, and onActivityCreated wires
 * the app bar's report button and fills a RecyclerView with reasons from
 * Config.inquiryList.commentIssues. ReportAdapter keeps the checked index and posts true to
 * selectedReason on each tap; the fragment observes that to enable the button. Pressing report
 * sends the chosen issue code and the typed text, and on success dispatches COMMENT_RELOAD with
 * the position, shows a toast and finishes the activity. The window's soft input mode is switched
 * to adjust-pan in onCreate and restored in onDestroy.
 */
package io.drasavia.ui.comment.fragment

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.R
import io.drasavia.analysis.LCS
import io.drasavia.analysis.lcs
import io.drasavia.core.Config
import io.drasavia.databinding.CellReportCategoryBinding
import io.drasavia.databinding.ViewCommentReportBinding
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.library.extensions.delayed
import io.drasavia.library.extensions.getColorFromRes
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.showToast
import io.drasavia.model.CategoryItem
import io.drasavia.network.Api
import io.drasavia.network.sendWithMessage
import io.drasavia.ui.base.BaseFragment
import kotlin.reflect.KFunction1

class CommentReportFragment : BaseFragment() {

    /**
     * Assigned only in onCreate when arguments is non-null, so a fragment created without a bundle
     * must not reach the report request; a bundle lacking the keys leaves both as empty strings.
     */
    lateinit var contentType: String
    lateinit var commentId: String
    /**
     * Sent back unchanged as the COMMENT_RELOAD payload; stays -1 when the bundle has no position.
     */
    var position = -1
    /**
     * Stays null if there was no activity window in onCreate, in which case onDestroy leaves the
     * soft input mode untouched.
     */
    private var originalMode: Int? = null

    /**
     * Throws if read before onCreateView or after onDestroy clears _binding.
     */
    val binding: ViewCommentReportBinding
        get() = _binding!!

    var _binding: ViewCommentReportBinding? = null

    companion object {
        fun newInstance() =
            CommentReportFragment()

        @JvmStatic
        fun newInstance(bundle: Bundle) =
            CommentReportFragment().apply {
                arguments = bundle
            }

        /**
         * Returns an empty bundle, so callers add the contentType, commentId and position keys
         * themselves.
         */
        @JvmStatic
        fun getBundle() =
            bundleOf()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        with(binding.componentAppbarInclude.appbar) {
            setButtons(canClose = true, showButtonLabel = true)
        }

        with(binding.componentAppbarInclude) {
            appbarTitle.text = getToStringFromRes(R.string.report_title)
        }

        val reportAdapter = ReportAdapter(requireContext())

        // Enable the report button once a reason has been picked
        reportAdapter.selectedReason.observe(viewLifecycleOwner) {
            // Only true is ever posted and nothing sets the button back, so once any reason is
            // tapped the button stays enabled.
            if (it) {
                binding.componentAppbarInclude.appbarItemText.isClickable = true
                binding.componentAppbarInclude.appbar.setButtonLabelColor(this.getColorFromRes(R.color.blue_text))
            }
        }

        binding.requiredText.text =
            Html.fromHtml(
                "<font color=\"Red\">*</font> ${getToStringFromRes(R.string.required)}"
            )

        binding.reportReasonText.apply {
            text = Html.fromHtml(
                "${getToStringFromRes(R.string.reason_for_report)} <font color=\"Red\">*</font>"
            )
        }

        binding.componentAppbarInclude.appbar.setButtonLabel(getToStringFromRes(R.string.report)) {
            // checkPosition is -1 until a row is tapped, and getOrNull plus the null-safe code
            // skip the request without feedback when the index or code is missing.
            if (reportAdapter.checkPosition >= 0) {
                Config.inquiryList?.commentIssues?.getOrNull(reportAdapter.checkPosition)?.code?.let { issues_code ->
                    Api.service.postReportComment(
                        contentType,
                        commentId,
                        issues_code,
                        binding.inquiryEditText.text.toString()
                    ).sendWithMessage({
                        // If dispatching or the toast throws, the trace is printed and the delayed
                        // finish is never scheduled, so the screen stays open.
                        try {
                            EventReceiver.dispatcherEvent(this, "COMMENT_RELOAD", position)
                            showToast(
                                getToStringFromRes(R.string.thank_you_for_the_report),
                                0
                            )
                            delayed({ activity?.finish() }, 500)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }, { _, _, msg ->
                        showToast(msg, 0)
                    })
                }
            }
        }
        // The button starts grey and unclickable; the selectedReason observer above is the only
        // place that enables it.
        binding.componentAppbarInclude.appbar.setButtonLabelColor(this.getColorFromRes(R.color.alto))
        binding.componentAppbarInclude.appbarItemText.isClickable = false

        with(binding.recyclerview) {
            overScrollMode = View.OVER_SCROLL_NEVER
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = reportAdapter
            scheduleLayoutAnimation()
            visibility = View.VISIBLE
        }

        val othersCategory = CategoryItem("other", "유저 신고하기", 7)

        // The comparison is false only when the list exists and lacks an equal item, so a null
        // inquiryList or commentIssues adds nothing. Because the list lives in shared Config, the
        // appended item survives to later visits and this check keeps it from being added twice.
        if (Config.inquiryList?.commentIssues?.contains(othersCategory) == false) {
            Config.inquiryList?.let { it.commentIssues = it.commentIssues + othersCategory }
        }

        // The adapter shows this same list, so a row's adapter position is also its index in
        // commentIssues, which the report handler relies on.
        reportAdapter.addListItem(Config.inquiryList?.commentIssues)
        reportAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            contentType = it.getString("contentType", "")
            commentId = it.getString("commentId", "")
            position = it.getInt("position", -1)
        }

        originalMode = activity?.window?.attributes?.softInputMode
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding =
            DataBindingUtil.inflate(inflater, R.layout.view_comment_report, container, false)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        originalMode?.let {
            activity?.window?.setSoftInputMode(it)
        }
        // Cleared here rather than in onDestroyView, so binding stays valid until the fragment
        // itself is destroyed.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        lcs(LCS.INQUIRY)
    }

    class ReportAdapter(val context: Context) :
        RecyclerView.Adapter<ReportItem>() {
        private var listData: List<CategoryItem>? = null
        var checkPosition: Int = -1
        var selectedReason = MutableLiveData<Boolean>()

        /**
         * Single-choice selection: tapping row 2 while row 0 is checked sets checkPosition from 0
         * to 2. The full rebind then recomputes isChecked for every row, so row 0 shows unchecked
         * and row 2 checked.
         */
        private fun notifyDataSetChangedUpdate(position: Int) {
            this.checkPosition = position
            selectedReason.postValue(true)
            notifyDataSetChanged()
        }

        init {
            // Ids are simply the positions (see getItemId), which holds only while the list is not
            // reordered.
            setHasStableIds(true)
        }

        internal fun addListItem(data: List<CategoryItem>?) {
            listData = data
            notifyDataSetChanged()
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getItemCount() =
            listData?.size ?: 0

        override fun onBindViewHolder(holder: ReportItem, position: Int) {
            listData?.let { items ->
                holder.setContent(
                    items[position],
                    position,
                    checkPosition,
                    this::notifyDataSetChangedUpdate
                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ReportItem(
                DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.cell_report_category,
                    parent,
                    false
                )
            )
    }

    class ReportItem(var binding: CellReportCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setContent(
            categoryItem: CategoryItem,
            position: Int,
            checkPosition: Int,
            notifyDataSetChangedUpdate: KFunction1<Int, Unit>
        ) {
            binding.categoryCellButton.apply {
                // Recomputed on every bind so a recycled holder never keeps another row's checked
                // state.
                isChecked = position == checkPosition
                // Uses the position captured at bind time; that stays correct because every
                // selection rebinds all rows.
                safeClick { notifyDataSetChangedUpdate(position) }
            }

            binding.data = categoryItem
        }
    }
}
