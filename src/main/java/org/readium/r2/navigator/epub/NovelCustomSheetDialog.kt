/*
 * Bottom sheet that lists a publication's table of contents. newInstance puts the publication and
 * an optional chapter name in the arguments, and onCreate reads them back. onViewCreated flattens
 * the contents tree with childrenOf into level-and-link rows for NavigationAdapter. Tapping a row
 * turns its link into a Locator, passes it to onItemClickListener and dismisses the sheet.
 * expandOnShow is a static helper that stretches a shown sheet to full height.
 */
package org.readium.r2.navigator.epub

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
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.drasavia.databinding.FragmentNovelSheetDialogBinding
import io.drasavia.library.extensions.util
import io.drasavia.ui.chapter.contentviewer.fragment.magazine.MagazineDialogShowListener
import org.readium.r2.shared.extensions.putPublication
import org.readium.r2.shared.extensions.publicationOrNull
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication

class NovelCustomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Filled from the arguments in onCreate; when it is null, onViewCreated submits an empty list.
     */
    var publication: Publication? = null
    var chapterName: String? = null
    /**
     * Set by the host and not stored in the arguments, so a recreated sheet has no listener until
     * it is set again.
     */
    var onItemClickListener: ((Locator) -> Unit)? = null
    private lateinit var navAdapter: NavigationAdapter

    private var _binding: FragmentNovelSheetDialogBinding? = null

    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            chapterName = it.getString("chapterName", null)
            publication = it.publicationOrNull
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super.onCreateDialog builds the dialog, so the dialog is created
        // with that style.
        setStyle(STYLE_NORMAL, 2131951628)
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(MagazineDialogShowListener(dialog, 4))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentNovelSheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inside the lambda, onLinkSelected is this sheet's private method, which maps the tapped
        // link to a Locator before it is passed on.
        navAdapter = NavigationAdapter { item ->
            onItemClickListener?.invoke(onLinkSelected(item))
            dialogDismiss()
        }

        val navigationData = mutableListOf<Pair<Int, Link>>()
        // A contents entry is kept only when its href, without a fragment, is a reading-order
        // href. It is added with its descendants once for every matching reading-order item.
        publication?.tableOfContents?.forEach { tableLink ->
            publication?.readingOrder?.forEach { spineLink ->
                if (tableLink.href.substringBefore('#') == spineLink.href) {
                    // Example: an entry with child A, where A has child B, adds (0, entry), (1,
                    // A), (2, B) in that order.
                    val children = childrenOf(0 to tableLink)
                    navigationData.add(0 to tableLink)
                    navigationData.addAll(children)
                }
            }
        }

        navAdapter.setOnItemClickListener(object : OnItemClickListener<Locator> {
            override fun onItemClicked(view: View, locator: Locator, position: Int) {
                onItemClickListener?.invoke(locator)
                dialogDismiss()
            }
        })

        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = navAdapter
        }

        binding.sheetTitle.text = chapterName ?: publication?.metadata?.title

        // Submitted after the adapter is attached; NavigationDiff compares it with any earlier
        // list.
        navAdapter.submitList(navigationData)
    }

    fun dialogDismiss() {
        dismiss()
    }

    /**
     * Where a contents entry points: its resource, and the fragment inside it when the href has one.
     */
    private fun onLinkSelected(link: Link): Locator =
        publication?.locatorFromLink(link) ?: Locator(link.href, link.type ?: "application/xhtml+xml", link.title)

    /**
     * Depth-first: each child is followed by all of its own descendants, one level deeper than its
     * parent. An entry without children gives an empty list, and the recursion goes as deep as the
     * contents are nested.
     */
    fun childrenOf(parent: Pair<Int, Link>): List<Pair<Int, Link>> {
        val level = parent.first + 1
        val children = mutableListOf<Pair<Int, Link>>()
        for (link in parent.second.children) {
            children.add(level to link)
            children.addAll(childrenOf(level to link))
        }
        return children
    }

    fun show(fragment: Fragment) {
        // Uses the host fragment's child fragment manager, so the sheet belongs to that fragment.
        show(fragment.childFragmentManager, with(util) { Companion.getSimpleName })
    }

    companion object {

        /**
         * Makes the shown sheet full height; without the sheet container the default size is kept.
         */
        @JvmStatic
        fun expandOnShow(dialog: Dialog, di: DialogInterface) {
            // Any other dialog type is left unchanged.
            val sheetDialog = di as? BottomSheetDialog ?: return
            val bottomSheet =
                sheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                    ?: return

            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            val deviceHeight = Resources.getSystem().displayMetrics.heightPixels

            val behavior = BottomSheetBehavior.from(bottomSheet)

            // The collapsed height is the screen height from the system resources minus 56.toPx,
            // so the sheet opens nearly full height. isHideable lets the user drag it away.
            behavior.setPeekHeight(deviceHeight - with(util) { 56.toPx })
            behavior.isHideable = true

            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        @JvmStatic
        fun newInstance(chapterName: String?, publication: Publication) =
            NovelCustomSheetDialog().apply {
                // The framework keeps fragment arguments when it recreates the fragment, and
                // onCreate reads the publication and the "chapterName" key back from here.
                arguments = Bundle().apply {
                    putPublication(publication)
                    putString("chapterName", chapterName)
                }
            }

    }

}
