/*
 * Shows one library tab as a paged RecyclerView with a header row for the item count, sort order
 * and category filter. The tab comes from the "code" argument, which onCreate maps to a Library
 * enum value. onActivityCreated builds the layout, the header, the adapter and the event
 * receivers. onResume then calls getContent, which builds a new paging source and feeds its pages
 * to that adapter. The paging source reports the total count back through contentItemSize, which
 * updates the header, the empty view and the parent screen. Edit-mode start and end arrive as
 * parent events carrying a tab code, and only the tab whose code matches reacts.
 */
package io.drasavia.ui.main.library

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.fasterxml.jackson.databind.util.b
import io.drasavia.R
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.core.BaseCategories
import io.drasavia.core.BaseStoreInfo
import io.drasavia.core.Config
import io.drasavia.core.StoreInfo
import io.drasavia.databinding.CellLibraryGridBinding
import io.drasavia.databinding.CellLibraryListBinding
import io.drasavia.databinding.ItemLibraryHeaderBinding
import io.drasavia.databinding.LayoutRecyclerviewBinding
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.library.extensions.delayed
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.setVisible
import io.drasavia.library.extensions.toPx
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.library.view.item.SpaceItemDecoration
import io.drasavia.model.body.ContentBody
import io.drasavia.model.item.ContentItem
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.preferences.ContentPreference
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.component.BottomSheetDialogItem
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.main.library.paging.LibraryAdapter
import io.drasavia.ui.main.library.paging.LibraryPagingSource
import io.drasavia.ui.main.library.paging.LibraryViewModel
import java.text.NumberFormat
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LibraryListFragment : BaseFragment() {

    lateinit var binding: LayoutRecyclerviewBinding
    /**
     * Stays null until onActivityCreated inflates the header, so every use goes through a safe
     * call.
     */
    var bindingHeader: ItemLibraryHeaderBinding? = null
    var isEditMode: Boolean = false
    private var headerSortView: View? = null
    /**
     * Replaced on each getContent call; the edit-mode listeners write to it, so they need
     * getContent to have run at least once.
     */
    lateinit var libraryPagingSource: LibraryPagingSource
    /**
     * True only while the last count reported through contentItemSize was above zero.
     */
    var hasListItem = false
    /**
     * Holds the Library enum name for this tab; it also tags dispatched events and keys the shared
     * filter history.
     */
    var code = ""
    var current = ""
    /**
     * Category code passed to the paging source; stays empty unless the store has content
     * categories, in which case onActivityCreated sets it.
     */
    var filterType = ""
    /**
     * Holds subscribed as a default only until onCreate replaces it with the value parsed from the
     * arguments.
     */
    var libraryEnum = BaseCategories.Companion.Library.subscribed

    companion object {
        @JvmStatic
        fun newInstance(key: Any?, current: String): LibraryListFragment =
            LibraryListFragment().apply {
                arguments = bundleOf(
                    "code" to key.toString(),
                    "current" to current
                )
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            code = getString("code") ?: ""
            current = getString("current") ?: ""
            // valueOf throws IllegalArgumentException for any string that is not a constant name,
            // including the empty string used when the argument is missing.
            libraryEnum = BaseCategories.Companion.Library.valueOf(code)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutRecyclerviewBinding.inflate(layoutInflater, container, false)
        // The icon depends on the tab, while both message strings are the same for every tab.
        binding.emptyview.setResourceContent(libraryEnum.noTitleIconId, R.string.emptyview_subscribed_message, R.string.emptyview_update_message)
        return binding.root
    }

    /**
     * Callback from the paging source with the total item count; null counts as zero. For 1234
     * items, the plural form is chosen by 1234 and the number is shown using the default locale's
     * grouping, such as "1,234".
     */
    fun contentItemSize(itemCount: Int?) {
        val size = itemCount ?: 0
        // The count is paired with code so that listeners can tell which tab sent it.
        EventReceiver.dispatcherEvent(
            this@LibraryListFragment,
            LibraryFragment.TYPE_RESULT_COUNT,
            Pair(code, size)
        )
        with(binding.recyclerview) {
            if (adapter != null) {
                if (adapter is LibraryAdapter<*>) {
                    val libraryAdapter = adapter as LibraryAdapter<*>
                    libraryAdapter.itemTotalCount = size
                }
                // Makes RecyclerView hold back restoring its saved scroll position until the
                // adapter has items.
                adapter!!.stateRestorationPolicy =
                    RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            }
        }
        if (size > 0) {
            binding.emptyview.setVisible(false)
            hasListItem = true
            // The header text is updated only after onActivityCreated has created the header
            // binding.
            bindingHeader?.itemLibraryHeaderText?.let {
                val str = context?.resources?.getQuantityString(
                    R.plurals.library_count,
                    size,
                    NumberFormat.getInstance().format(size)
                )
                it.text = str
            }
        } else {
            hasListItem = false
            // The empty view stays visible until a later count is above zero.
            binding.emptyview.visibility = View.VISIBLE
        }
    }

    /**
     * Removes the same event keys that onActivityCreated registers, using the same owners: this
     * fragment for account events and the parent fragment for edit events.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventReceiver.removeEventReceiver(
            this@LibraryListFragment,
            "REGIST_ACCOUNT_INFO",
            { getContent() }
        )
        EventReceiver.removeEventReceiver(
            this@LibraryListFragment,
            "CHANGE_ACCOUNT_INFO",
            { getContent() }
        )
        parentFragment?.run {
            EventReceiver.removeEventReceiver(
                this,
                LibraryFragment.TYPE_ACTION_EDIT,
                { it: Any? -> editModeStartListener(it.toString()) }
            )
        }
        parentFragment?.run {
            EventReceiver.removeEventReceiver(
                this,
                LibraryFragment.TYPE_ACTION_DONE,
                { it: Any? -> editModeEndListener(it.toString()) }
            )
        }
    }

    /**
     * Runs for every edit event from the parent, so the target comparison keeps the other tabs
     * unchanged.
     */
    fun editModeStartListener(target: String) {
        if (code == target) {
            with(binding.recyclerview) {
                if (adapter != null) {
                    val libraryAdapter = adapter
                    if (libraryAdapter is LibraryAdapter<*>) {
                        // snapshot() holds only the pages loaded so far; each of those items is
                        // flagged so that its cell is drawn in edit mode when rebound.
                        val unusedVar = libraryAdapter.snapshot().items.map { contentItem ->
                            contentItem.isEditModeFromLibrary = true
                        }
                        // The paging source gets the same flag as the loaded items.
                        libraryPagingSource.isEditMode = true
                        // Rebinds every row so that the flag change shows without reloading data.
                        libraryAdapter.notifyItemRangeChanged(0, libraryAdapter.itemCount)
                    }
                }
            }
        }
    }

    /**
     * The state-change event is sent before the target check, so it goes out for every done event,
     * whichever tab it names.
     */
    fun editModeEndListener(target: String) {
        EventReceiver.dispatcherEvent(
            this@LibraryListFragment,
            LibraryFragment.TYPE_ACTION_STATECHANGE,
            null
        )
        if (code == target) {
            with(binding.recyclerview) {
                if (adapter != null) {
                    val libraryAdapter = adapter
                    if (libraryAdapter is LibraryAdapter<*>) {
                        val unusedVar = libraryAdapter.snapshot().items.map { contentItem ->
                            contentItem.isEditModeFromLibrary = false
                        }
                        // Clears the flag that editModeStartListener set, followed by the same
                        // full rebind.
                        libraryPagingSource.isEditMode = false
                        libraryAdapter.notifyItemRangeChanged(0, libraryAdapter.itemCount)
                    }
                }
            }
        }
    }

    /**
     * Reloads on every resume, so changes made on other screens show up when the user returns.
     */
    override fun onResume() {
        super.onResume()
        getContent()
    }

    /**
     * Each call builds a fresh paging source and view model from the stored order and the current
     * filterType, so a new order or filter takes effect only through this method.
     */
    fun getContent() {
        // A detached fragment has no context, so nothing is loaded.
        context ?: return
        // Read straight from preferences and possibly empty, because the default that
        // onActivityCreated picks is only used for the header label.
        val currentPager = ContentPreference.orderTypeLibrary(libraryEnum.name)
        libraryPagingSource =
            LibraryPagingSource(code, currentPager, this.filterType) {
                contentItemSize(it)
            }
        val pagerSource =
            LibraryViewModel(
                Config.pagedListPageSize,
                libraryPagingSource
            )
        // collectLatest drops work on an older page batch when a newer one arrives, and the
        // collector stops when the lifecycle scope ends.
        lifecycleScope.launch {
            pagerSource.pagingData.collectLatest { pagingData ->
                if (binding.recyclerview.adapter != null) {
                    @Suppress("UNCHECKED_CAST")
                    (binding.recyclerview.adapter as? LibraryAdapter<ContentItem>)?.submitData(pagingData as PagingData<ContentItem>)
                }
            }
        }
    }

    /**
     * Sets up layout, header, adapter and receivers once, after the view exists and before the
     * first onResume load.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        when (libraryEnum) {
            // The unlocked tab uses a grid whose column count comes from resources; the other tabs
            // use a single-column list.
            BaseCategories.Companion.Library.unlocked -> {
                val counts = resources.getInteger(R.integer.library_grid_column_count)
                binding.recyclerview.addItemDecoration(
                    SpaceItemDecoration(
                        13.toPx,
                        20.toPx,
                        counts
                    )
                )
                binding.recyclerview.layoutManager = GridLayoutManager(context, counts)
            }
            else -> {
                binding.recyclerview.addItemDecoration(
                    SpaceItemDecoration(
                        0,
                        12.toPx
                    )
                )
                binding.recyclerview.layoutManager = LinearLayoutManager(context)
            }
        }
        binding.recyclerviewBg.setPadding(
            20.toPx,
            0.toPx,
            20.toPx,
            0
        )
        // The header overlays the top of the list, so the list gets a top padding equal to the
        // header height, converted by toPx.
        val itemLibraryHeaderDp = 56
        val paddingToPx = itemLibraryHeaderDp.toPx
        bindingHeader = ItemLibraryHeaderBinding.inflate(layoutInflater)
        headerSortView = bindingHeader?.root
        binding.recyclerview.setPadding(0, paddingToPx, 0, 0)
        binding.recyclerviewHeaderLayout.setVisible(true)
        binding.recyclerviewHeaderLayout.addView(
            headerSortView,
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                paddingToPx
            )
        )
        // Sort is hidden by default and shown below only for the unlocked and subscribed tabs.
        this@LibraryListFragment.bindingHeader?.itemLibraryHeaderSort?.let {
            it.setVisible(false)
        }
        when (libraryEnum) {
            BaseCategories.Companion.Library.unlocked, BaseCategories.Companion.Library.subscribed -> {
                bindingHeader?.itemLibraryHeaderSort?.let {
                    it.setVisible(true)
                }
                // Local var captured by the click handler below, so each click starts from the
                // order chosen by the previous click.
                var currentOrderType = ContentPreference.orderTypeLibrary(libraryEnum.name)
                // The sort button cycles through this two-entry list in order.
                val libraryOrderTypes = if (libraryEnum == BaseCategories.Companion.Library.subscribed) {
                    arrayListOf(
                        BaseStoreInfo.LibraryOrderType.recent,
                        BaseStoreInfo.LibraryOrderType.updated
                    )
                } else {
                    arrayListOf(
                        BaseStoreInfo.LibraryOrderType.unlocked,
                        BaseStoreInfo.LibraryOrderType.updated
                    )
                }
                StoreInfo.instance.isDrasaviaKr()
                // Without a stored order, the label falls back to updated for subscribed and
                // unlocked for the unlocked tab.
                if (currentOrderType.isEmpty()) {
                    currentOrderType =
                        if (libraryEnum == BaseCategories.Companion.Library.subscribed) {
                            BaseStoreInfo.LibraryOrderType.updated.code
                        } else {
                            BaseStoreInfo.LibraryOrderType.unlocked.code
                        }
                }
                // First order type whose code matches; if none matches, the label keeps its layout
                // text.
                val libraryOrderTypeFindText =
                    BaseStoreInfo.LibraryOrderType.values().filterIndexed { _, libraryOrderType ->
                        libraryOrderType.code == currentOrderType
                    }.getOrNull(0)
                if (libraryOrderTypeFindText != null) {
                    bindingHeader?.itemLibraryHeaderSort?.text =
                        libraryOrderTypeFindText.resId.toStringFromRes
                }

                // Cycles to the next order type of this library tab.
                bindingHeader?.itemLibraryHeaderSort?.safeClick {
                    // Sends done for this tab first, so edit mode ends before the list reloads.
                    EventReceiver.dispatcherEvent(
                        this@LibraryListFragment,
                        LibraryFragment.TYPE_ACTION_DONE,
                        code
                    )
                    val selectLibraryOrderType =
                        BaseStoreInfo.LibraryOrderType.values().filterIndexed { _, libraryOrderType ->
                            libraryOrderType.code == currentOrderType
                        }.getOrNull(0) ?: return@safeClick

                    // Example for subscribed: current updated sits at index 1, 1 + 1 = 2 is not
                    // below size 2, so the order wraps to index 0, recent. An order missing from
                    // the list gives index -1, which moves to the first entry.
                    val libraryOrderIndex =
                        libraryOrderTypes.indexOf(selectLibraryOrderType)
                    val nextData =
                        libraryOrderTypes.getOrNull(if ((libraryOrderIndex + 1) < libraryOrderTypes.size) libraryOrderIndex + 1 else 0)
                            ?: return@safeClick

                    currentOrderType = nextData.code
                    bindingHeader?.itemLibraryHeaderSort?.text =
                        nextData.resId.toStringFromRes
                    // Saved before getContent, which reads the order back from preferences.
                    ContentPreference.orderTypeLibrary(libraryEnum.name, nextData.code)
                    nclick(
                        if (libraryEnum == BaseCategories.Companion.Library.unlocked) NClick.LIBRARY_UNLOCKED_ORDER else NClick.LIBRARY_SUBSCRIBED_ORDER,
                        orderType = nextData.code
                    )
                    getContent()
                }
            }
            else -> {
            }
        }

        // With categories the filter button replaces the count text; without them the count text
        // is shown and filterType stays empty.
        val isHaveFilterList = StoreInfo.instance.listContentCategory.size > 0

        bindingHeader?.itemLibraryHeaderFilter?.let { it.setVisible(isHaveFilterList) }
        bindingHeader?.itemLibraryHeaderText?.let { it.setVisible(!isHaveFilterList) }

        if (isHaveFilterList) {
            // The filter is remembered per tab code in LibraryFragment's map, with all as the
            // default.
            filterType = (LibraryFragment.mapFilterHistory.get(code) ?: "")
            if (filterType.isEmpty()) {
                filterType = BaseStoreInfo.ProvidedContentCategory.all.code
            }
            // valueOf throws for an unknown code; the exception is swallowed and the label keeps
            // its layout text.
            try {
                val providedContentCategory =
                    BaseStoreInfo.ProvidedContentCategory.valueOf(filterType)
                bindingHeader?.itemLibraryHeaderFilter?.text =
                    providedContentCategory.resId.toStringFromRes
            } catch (e: Exception) {
            }
            bindingHeader?.itemLibraryHeaderFilter?.safeClick {
                EventReceiver.dispatcherEvent(
                    this@LibraryListFragment,
                    LibraryFragment.TYPE_ACTION_DONE,
                    code
                )
                val list = ArrayList<BottomSheetDialogItem>()
                // Each item carries its list index, so the selected position maps straight back
                // into listContentCategory.
                for ((index: Int, item: BaseStoreInfo.ProvidedContentCategory) in StoreInfo.instance.listContentCategory.withIndex()) {
                    list.add(
                        BottomSheetDialogItem(
                            item.resId.toStringFromRes,
                            null,
                            index
                        )
                    )
                }
                val build = b().apply {
                    d = list
                    b = R.string.bottomsheetdialog_title_category
                }.a()
                // Null or out-of-range positions do nothing.
                build.onItemSelected = { _: Int, position: Int? ->
                    run {
                        if (position != null) {
                            StoreInfo.instance.listContentCategory.getOrNull(position)?.let {
                                bindingHeader?.itemLibraryHeaderFilter?.text =
                                    it.resId.toStringFromRes
                                filterType = it.code
                                // Stored so that a recreated fragment for this tab starts with the
                                // same filter.
                                LibraryFragment.mapFilterHistory.put(code, filterType)
                                nclick(
                                    if (libraryEnum == BaseCategories.Companion.Library.unlocked) {
                                        NClick.LIBRARY_UNLOCKED_FILTER
                                    } else if (libraryEnum == BaseCategories.Companion.Library.subscribed) {
                                        NClick.LIBRARY_SUBSCRIBED_FILTER
                                    } else {
                                        NClick.LIBRARY_RECENT_FILTER
                                    },
                                    orderType = filterType
                                )
                                // The reload runs later, and only if the fragment is still
                                // attached to an activity.
                                delayed {
                                    if (activity != null)
                                        getContent()
                                }
                            }
                        }
                    }
                }
                build.show(this@LibraryListFragment)
            }
        }

        binding.recyclerview.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        // Without a context no adapter is set, and getContent then never submits data.
        context?.run {
            // The unlocked tab binds the grid cell layout, and the other tabs bind the list cell
            // layout.
            binding.recyclerview.adapter =
                if (BaseCategories.Companion.Library.unlocked == libraryEnum) {
                    // The grid cell layout is used for the unlocked tab and the list cell layout
                    // for the others; both get libraryListener for deletions.
                    LibraryAdapter<CellLibraryGridBinding>(
                        this,
                        R.layout.cell_library_grid,
                        10,
                        27 to libraryListener
                    )
                } else {
                    LibraryAdapter<CellLibraryListBinding>(
                        this,
                        R.layout.cell_library_list,
                        10,
                        27 to libraryListener
                    )
                }

            binding.recyclerview.itemAnimator = null
        }
        // Reloads the list when account information is registered or changed.
        EventReceiver.addEventReceiver(
            this@LibraryListFragment,
            "REGIST_ACCOUNT_INFO",
            { getContent() }
        )
        EventReceiver.addEventReceiver(
            this@LibraryListFragment,
            "CHANGE_ACCOUNT_INFO",
            { getContent() }
        )
        // Edit receivers are registered under the parent fragment, which sends the edit and done
        // events with a tab code; editModeEndListener checks that code against this tab.
        parentFragment?.run {
            EventReceiver.addEventReceiver(
                this,
                LibraryFragment.TYPE_ACTION_EDIT,
                { it: Any? -> editModeStartListener(it.toString()) }
            )
        }
        parentFragment?.run {
            EventReceiver.addEventReceiver(
                this,
                LibraryFragment.TYPE_ACTION_DONE,
                { it: Any? -> editModeEndListener(it.toString()) }
            )
        }
    }

    /**
     * Handed to the adapter. onDelete asks for confirmation, then calls deleteSubscribed for the
     * subscribed tab and deleteRecent for any other tab, and removes the item locally only in the
     * send success callback.
     */
    var libraryListener: OnLibraryListener =
        object : OnLibraryListener {
            override fun onDelete(context: Context, item: ContentItem) {
                CGDialog(context, false).set(
                    title = R.string.confirmdialog_library_title,
                    body = R.string.confirmdialog_library_body,
                    confirmButton = R.string.confirmdialog_library_cta,
                    cancelButton = R.string.confirmdialog_library_cancel,
                    onConfirm = {
                        if (BaseCategories.Companion.Library.subscribed == libraryEnum) {
                            Api.service.deleteSubscribed(
                                listOf(ContentBody(item.id, item.type))
                            ).send({
                                nclick(
                                    NClick.LIBRARY_SUBSCRIBED_DELETE,
                                    itemId = item.id,
                                    itemType = item.type
                                )
                                removeItem(item)
                            })
                        } else {
                            Api.service.deleteRecent(listOf(ContentBody(item.id, item.type))).send({
                                nclick(
                                    NClick.LIBRARY_RECENT_DELETE,
                                    itemId = item.id,
                                    itemType = item.type
                                )
                                removeItem(item)
                            })
                        }
                    }
                ).show()
            }

            // Removes the item from the adapter without reloading. When no items remain,
            // getContent reloads, so the empty view is set through contentItemSize. Otherwise the
            // header count is updated from itemRealCount, passed unformatted, unlike
            // contentItemSize, which uses NumberFormat.
            fun removeItem(item: ContentItem) {
                with(binding.recyclerview) {
                    if (adapter != null) {
                        if (adapter is LibraryAdapter<*>) {
                            (adapter as? LibraryAdapter<*>)?.run {
                                removeItem(item)
                                notifyDataSetChanged()
                                if (itemRealCount == 0) {
                                    getContent()
                                } else {
                                    bindingHeader?.itemLibraryHeaderText?.text =
                                        this@LibraryListFragment.context?.resources?.getQuantityString(
                                            R.plurals.library_count,
                                            this.itemRealCount,
                                            this.itemRealCount
                                        )
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * Callback the adapter uses to ask the fragment to delete an item.
     */
    interface OnLibraryListener {
        fun onDelete(context: Context, item: ContentItem)
    }
}
