/*
 * Shows a bottom sheet that lists table-of-contents entries under a chapter title and reports
 * which entry was tapped. newInstance packs the title and Navi list into the arguments, and
 * onCreate reads them back. onViewCreated pairs each entry with its index and submits the pairs to
 * a TocAdapter, whose row taps call onItemClickListener and then dismiss the sheet. expandOnShow
 * is a static helper that stretches an already shown sheet to full screen height.
 */
package io.drasavia.ui.chapter.contentviewer.fragment.magazine

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.drasavia.databinding.FragmentNovelSheetDialogBinding
import io.drasavia.epub.BaseEpubDatas.Navi
import io.drasavia.library.extensions.getSimpleName
import io.drasavia.library.extensions.toPx

class MdCustomSheetDialog : BottomSheetDialogFragment() {
    private lateinit var navAdapter: TocAdapter

    var chapterName: String? = null
    private var _binding: FragmentNovelSheetDialogBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding, so view access belongs in onCreateView
     * or later.
     */
    private val binding get() = _binding!!

    var tocList: ArrayList<Navi>? = null
    /**
     * The caller sets this before the user taps a row; if it is null, a tap only dismisses the
     * sheet.
     */
    var onItemClickListener: ((Navi) -> Unit)? = null
    var isPortrait = true

    fun dialogDismiss() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the fields keep their defaults. newInstance never writes IS_PORTRAIT,
        // so isPortrait reads true unless a caller adds that key.
        arguments?.let {
            chapterName = it.getString(KEY_VAL_CHAPTER_NAME, null)
            tocList = it.getParcelableArrayList(KEY_VAL_NAVI_LIST)
            isPortrait = it.getBoolean("IS_PORTRAIT", true)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This runs before super.onCreateDialog so the BottomStyle theme is already set when the
        // dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, io.drasavia.R.style.BottomStyle)

        return super.onCreateDialog(savedInstanceState).apply {
            // Expand the sheet to full height once it is shown
            setOnShowListener(MagazineDialogShowListener(this, 0))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNovelSheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // TocAdapter calls this lambda on a row tap: it forwards the entry, then closes the sheet.
        navAdapter = TocAdapter { link ->
            onItemClickListener?.invoke(link)
            dialogDismiss()
        }

        // Each entry is paired with its position, so equal Navi values in different rows stay
        // distinct to NavigationDiff; for example, [A, B] becomes [(0, A), (1, B)]. A null tocList
        // gives an empty list.
        val toc: ArrayList<Pair<Int, Navi>> = arrayListOf()
        tocList?.forEachIndexed { index, navi ->
            toc.add(Pair(index, navi))
        }

        navAdapter.onItemClickListener = object : OnItemClickListener<Navi> {
            override fun onItemClicked(view: View, locator: Navi, position: Int) {
                onItemClickListener?.invoke(locator)
                dialogDismiss()
            }
        }

        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = navAdapter
        }

        binding.sheetTitle.text = chapterName
        navAdapter.submitList(toc)
    }

    companion object {

        /**
         * Expands the shown sheet to full height; if the sheet container is not found, it keeps its
         * default size and behaviour.
         */
        @JvmStatic
        fun expandOnShow(owner: Dialog, di: DialogInterface) {
            // Returns without changes when the interface is not a BottomSheetDialog.
            val dialog = di as? BottomSheetDialog ?: return

            // Material's bottom sheet container
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return

            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            val height = Resources.getSystem().displayMetrics.heightPixels
            // The peek height is the display height in pixels minus the toPx value of 56, so even
            // the collapsed sheet covers nearly the whole screen.
            BottomSheetBehavior.from(bottomSheet).peekHeight = height - 56.toPx

            BottomSheetBehavior.from(bottomSheet).isHideable = true

            owner.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        private const val KEY_VAL_CHAPTER_NAME = "CHAPTER_NAME"
        private const val KEY_VAL_NAVI_LIST = "NAVI_LIST"

        @JvmStatic
        fun newInstance(chapterName: String?, naviList: ArrayList<Navi>): MdCustomSheetDialog {
            // Arguments are kept in a Bundle so they are restored with the fragment and read back
            // in onCreate.
            return MdCustomSheetDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_VAL_CHAPTER_NAME, chapterName)
                    putParcelableArrayList(KEY_VAL_NAVI_LIST, naviList)
                }
            }
        }
    }

    /**
     * Uses the given fragment's child manager, which ties the sheet to that fragment's lifecycle.
     */
    fun show(fragment: Fragment) = show(fragment.childFragmentManager, Companion.getSimpleName)
}
