/*
 * Shows a single-choice list of report reasons taken from Config.inquiryList.contentIssues, with a
 * free-text field, and sends the chosen reason's code to Api.service.setChapterReport. The content
 * identifiers come from the fragment arguments, which onCreate reads. ReportAdapter keeps the
 * selected index in checkPosition. A tapped cell calls back into the adapter through a function
 * reference, and the adapter then emits selectedReason. The fragment observes selectedReason to
 * enable the Done button, and Done reads checkPosition to pick the issue to send. The window's
 * soft input mode is switched in onCreate and restored in onDestroy.
 */
package io.drasavia.ui.chapter.contentviewer.item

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
import io.drasavia.library.extensions.delayed
import io.drasavia.library.extensions.getColorFromRes
import io.drasavia.library.extensions.showToast
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.model.CategoryItem
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.ui.base.BaseFragment
import kotlin.reflect.KFunction

class ContentReportFragment : BaseFragment() {
    /**
     * Set in onCreateView and nulled in onDestroy; the binding getter throws while it is null.
     */
    var _binding: ViewCommentReportBinding? = null

    /**
     * Soft input mode the window had before onCreate changed it, so onDestroy can put it back.
     */
    private var originalMode: Int? = null

    /**
     * Assigned in onCreate only when arguments exist; missing keys give the defaults given there.
     */
    lateinit var contentType: String
    var contentId: Int = 0
    var chapterId: Int = 0

    class ReportItem(var binding: CellReportCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * A cell shows as checked only when its position equals the adapter's checkPosition, so
         * the checked cell is redrawn on every rebind.
         */
        fun setContent(
            categoryItem: CategoryItem,
            position: Int,
            checkPosition: Int,
            notifyDataSetChangedUpdate: KFunction<Unit>
        ) {
            val categoryCell = binding.categoryCellButton
            categoryCell.isChecked = position == checkPosition
            categoryCell.setOnClickListener {
                // The reference arrives typed as KFunction<Unit>, so it is cast to (Int) -> Unit
                // to pass the position; the adapter passes notifyDataSetChangedUpdate, which takes
                // one Int.
                @Suppress("UNCHECKED_CAST")
                (notifyDataSetChangedUpdate as (Int) -> Unit)(position)
            }
            binding.setData(categoryItem)
        }
    }

    class ReportAdapter(val context: Context) :
        RecyclerView.Adapter<ReportItem>() {

        /**
         * Ids are the positions (see getItemId), so a cell keeps its id across the full rebinds
         * done on selection.
         */
        init {
            setHasStableIds(true)
        }

        private var listData: List<CategoryItem>? = null
        /**
         * -1 means no reason is selected yet; the Done handler sends nothing until this is 0 or
         * more.
         */
        var checkPosition: Int = -1

        /**
         * Only ever receives true, once per tap, so observers see a selection but never a
         * clearing.
         */
        var selectedReason = MutableLiveData<Boolean>()

        /**
         * A full rebind is needed so the old cell unchecks: with checkPosition 2, tapping cell 0
         * sets it to 0, then both cells rebind, 2 unchecked and 0 checked.
         */
        private fun notifyDataSetChangedUpdate(position: Int) {
            checkPosition = position
            selectedReason.postValue(true)
            notifyDataSetChanged()
        }

        /**
         * Null leaves the list empty, because getItemCount then returns 0.
         */
        internal fun addListItem(queryItem: List<CategoryItem>?) {
            listData = queryItem
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            listData?.let {
                return it.size
            }
            return 0
        }

        override fun onBindViewHolder(holder: ReportItem, position: Int) {
            listData?.let {
                holder.setContent(
                    it[position],
                    position,
                    checkPosition,
                    ::notifyDataSetChangedUpdate
                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportItem {
            val layoutInflater = LayoutInflater.from(context)
            val binding: CellReportCategoryBinding = DataBindingUtil
                .inflate(layoutInflater, R.layout.cell_report_category, parent, false)
            return ReportItem(binding)
        }

        override fun getItemId(position: Int): Long = position.toLong()
    }

    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = DataBindingUtil.inflate(inflater, R.layout.view_comment_report, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        with(binding.componentAppbarInclude) {
            appbar.setButtons(showBack = true, showBottomLine = true)
            appbarTitle.text = R.string.text_contact.toStringFromRes

            val adapter = ReportAdapter(requireContext())
            // Enables Done on the first selection and keeps it enabled; later emissions only
            // repeat the same settings.
            adapter.selectedReason.observe(viewLifecycleOwner) { check ->
                if (check) {
                    binding.componentAppbarInclude.appbarItemText.isClickable = true
                    binding.componentAppbarInclude.appbar.setButtonLabelColor(
                        this@ContentReportFragment.getColorFromRes(R.color.colorCommon)
                    )
                }
            }

            binding.requiredText.text =
                Html.fromHtml("<font color=\"Red\">*</font> " + R.string.text_required.toStringFromRes)
            binding.reportReasonText.text =
                Html.fromHtml(R.string.text_report_reason.toStringFromRes + " <font color=\"Red\">*</font>")

            // Sends only if a reason is selected and the issue at checkPosition exists with a
            // non-null code; in every other case the tap does nothing. The index matches because
            // the adapter shows this same contentIssues list.
            appbar.setButtonLabel(R.string.text_done.toStringFromRes) {
                if (adapter.checkPosition >= 0) {
                    Config.inquiryList?.let {
                        if (it.contentIssues != null) {
                            it.contentIssues?.getOrNull(adapter.checkPosition)?.let { item ->
                                if (item.code != null) {
                                    Api.service.setChapterReport(
                                        contentType,
                                        contentId,
                                        chapterId,
                                        item.code!!,
                                        binding.inquiryEditText.text.toString()
                                    ).send({
                                        // On success, shows a toast and then finishes the host
                                        // activity after a delay; exceptions here are printed, not
                                        // rethrown.
                                        try {
                                            this@ContentReportFragment.showToast(
                                                R.string.text_report_sent.toStringFromRes,
                                                0
                                            )
                                            delayed {
                                                activity?.finish()
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    })
                                }
                            }
                        }
                    }
                }
            }
            // Done starts grey and not clickable until the selectedReason observer enables it.
            appbar.setButtonLabelColor(this@ContentReportFragment.getColorFromRes(R.color.colorContactDisable))
            appbarItemText.isClickable = false

            binding.recyclerview.apply {
                overScrollMode = View.OVER_SCROLL_NEVER
                setHasFixedSize(true)

                layoutManager = LinearLayoutManager(requireContext())
                this.adapter = adapter
                scheduleLayoutAnimation()
                visibility = View.VISIBLE
            }

            // set main UI
            adapter.addListItem(Config.inquiryList?.contentIssues)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Missing keys yield an empty type and zero ids, which the Done handler sends
            // unchanged.
            contentType = it.getString("contentType", "")
            contentId = it.getInt("contentId", 0)
            chapterId = it.getInt("chapterId", 0)
        }

        // Saved before switching to ADJUST_PAN, so the keyboard pans the window instead of
        // resizing it while the text field is edited.
        originalMode = activity?.window?.attributes?.softInputMode
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Restores the saved mode only if one was read; the window keeps ADJUST_PAN if activity or
        // window was null then.
        originalMode?.let { activity?.window?.setSoftInputMode(it) }
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first display.
        lcs(LCS.INQUIRY)
    }

    companion object {
        @JvmStatic
        fun getBundle() = bundleOf()

        @JvmStatic
        fun newInstance(bundle: Bundle?) = ContentReportFragment().apply {
            arguments = bundle
        }
    }
}
