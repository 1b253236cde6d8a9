/*
 * Runs the search screen. It reads an optional starting keyword from the launching intent, builds
 * a custom search app bar whose input, key, focus and cancel handlers report back through
 * SearchCallback, and passes every keyword to search. An empty keyword lists saved history read
 * from the app database, while a non-empty one is saved to history and fed through a paged RxJava
 * stream into a fresh adapter. The data source reports each page through onSearchComplete, and the
 * stream's subscription lives in searchDisposable until it is replaced or the activity is
 * destroyed.
 */
package io.drasavia.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.paging.RxPagedListBuilder
import io.drasavia.R
import io.reactivex.disposables.Disposable
import androidx.recyclerview.widget.LinearLayoutManager
import io.drasavia.analysis.LCS
import io.drasavia.analysis.lcs
import io.drasavia.core.DrasaviaApplication
import io.drasavia.core.Config
import io.drasavia.databinding.ActivitySearchBinding
import io.drasavia.databinding.CellSearchListBinding
import io.drasavia.databinding.ItemSearchAppbarBinding
import io.drasavia.library.extensions.removeEventReceiver
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.setColorRes
import io.drasavia.library.extensions.setVisible
import io.drasavia.library.extensions.showKeyboard
import io.drasavia.library.extensions.toPx
import io.drasavia.library.view.adapter.PagedAdapter
import io.drasavia.library.view.item.SpaceItemDecoration
import io.drasavia.model.item.ContentItem
import io.drasavia.ui.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import io.drasavia.utils.database.entity.SearchHistoryData

class SearchActivity : BaseActivity(), SearchCallback {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var binding: ActivitySearchBinding
    lateinit var serachAppbar: SearchAppBar
    /**
     * Subscription of the current result stream, replaced on each non-empty search and disposed in
     * onDestroy.
     */
    private var searchDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing zero for both animations turns off the transition when the screen opens.
        overridePendingTransition(0, 0)

        binding = ActivitySearchBinding.inflate(getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        setContentView(binding.root)

        val layoutManager = LinearLayoutManager(applicationContext)
        binding.searchRecyclerview.recyclerview.layoutManager = layoutManager
        binding.searchRecyclerview.recyclerview.addItemDecoration(
            SpaceItemDecoration(0, 12.toPx)
        )

        val keyword = try {
            // A missing extra, or any failure reading it, falls back to an empty keyword, so the
            // screen opens on the history list.
            intent.getStringExtra("intentKeyword") ?: ""
        } catch (e: Exception) {
            ""
        }

        binding.searchAppbarLayout.appbar.apply {
            setButtons(true, buttonColor = R.color.viewer_text_sub, isCustom = true)
        }

        serachAppbar = SearchAppBar(this).also { appBar ->
            appBar.listener = this
            appBar.binding = ItemSearchAppbarBinding.inflate(
                appBar.context.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                appBar,
                true
            )
            // A view holds only one focus listener, so the single listener set below calls these
            // two handlers in turn.
            val focusHandlers = listOf(FocusChangeHandler(appBar, 0), FocusChangeHandler(appBar, 1))
            appBar.binding.searchInput.addTextChangedListener(SearchTextWatcher(appBar))
            appBar.binding.searchInput.setOnKeyListener(SearchKeyListener(appBar))
            appBar.binding.searchInput.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                focusHandlers.forEach { it.onFocusChange(v, hasFocus) }
            }
            appBar.binding.searchCancel.safeClick {
                appBar.binding.searchInput.setText("")
            }
            appBar.binding.searchInput.showKeyboard()
            appBar.updateClearButton()
        }

        binding.searchAppbarLayout.appbar.setCustomAppbar(serachAppbar)

        search(keyword)
    }

    override fun search(keyword: String) {
        lcs(LCS.SEARCH, keyword = keyword)

        if (keyword.isEmpty()) {
            binding.searchHeaderText.visibility = View.VISIBLE
            binding.searchRecyclerview.emptyview.visibility = View.GONE
            var histories: List<String>? = null
            // runBlocking holds the calling thread until the IO query finishes, so histories is
            // assigned before it is checked.
            runBlocking {
                withContext(Dispatchers.IO) {
                    histories = DrasaviaApplication.appDataBase.searchHistoryDataDao().getSearchHistory()
                }
            }

            // On a null result the method returns and leaves whatever adapter is already attached.
            histories ?: return

            binding.searchRecyclerview.recyclerview.removeAllViewsInLayout()
            binding.searchRecyclerview.recyclerview.adapter = SearchHistoryAdapter(
                this,
                histories!!,
                HistoryListenerImpl(this)
            )
        } else {

            serachAppbar.setKeyword(keyword)

            runBlocking {
                withContext(Dispatchers.IO) {
                    val db = DrasaviaApplication.appDataBase
                    // The full keyword is stored rather than the shortened query: a 130-character
                    // keyword is saved whole but searched by its first 100 characters.
                    db.searchHistoryDataDao().insert(SearchHistoryData(keyword))
                    // Runs after the insert, so the new keyword counts in whatever trimming
                    // limitData applies.
                    db.searchHistoryDataDao().limitData()
                }
            }

            // The query sent to the server is cut to at most 100 characters
            val query = keyword.substring(0, if (keyword.length > 100) 100 else keyword.length)

            // If baseContext is null the search stops here, after the keyword has already been
            // saved to history.
            val adapter = PagedAdapter<CellSearchListBinding, ContentItem>(baseContext ?: return, R.layout.cell_search_list, 10)

            binding.searchRecyclerview.recyclerview.adapter = adapter

            // Ends the previous query's stream so that only the current query keeps delivering
            // pages.
            searchDisposable?.dispose()
            searchDisposable = RxPagedListBuilder(
                SearchDataSourceFactory(query, this),
                Config.pagedListConfig()
            ).buildObservable().subscribe { adapter.submitList(it) }
        }
    }

    fun showSearchResult(hasResult: Boolean) {
        binding.searchHeaderText.visibility = View.GONE
        // The empty view shows only when hasResult is false, and the header is hidden in both
        // cases.
        binding.searchRecyclerview.emptyview.setVisible(!hasResult)
    }

    /**
     * Called by the search data source each time a page of results arrives.
     */
    fun onSearchComplete(hasResult: Boolean) {
        showSearchResult(hasResult)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops pages from being submitted after the activity is gone.
        searchDisposable?.dispose()
        removeEventReceiver()
    }

    override fun onResume() {
        super.onResume()
        binding.searchAppbarLayout.appbarItemLeft.setColorRes(R.color.viewer_text_sub)
    }
}
