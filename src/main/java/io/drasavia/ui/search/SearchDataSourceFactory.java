package io.drasavia.ui.search;

import androidx.paging.DataSource;

import io.drasavia.model.item.ContentItem;

import kotlin.Unit;

public final class SearchDataSourceFactory
        extends DataSource.Factory<Integer, ContentItem> {

    public final String query;
    public final SearchActivity activity;

    public SearchDataSourceFactory(String str, SearchActivity activity) {
        this.query = str;
        this.activity = activity;
    }

    @Override
    public final DataSource<Integer, ContentItem> create() {
        SearchActivity searchActivity = activity;
        // The callback keeps a strong reference to the activity and tells it whether the loaded
        // page has any result. A new data source is built on every call.
        return new SearchDataSource(query, data -> {
            searchActivity.onSearchComplete(data.getContents() != null && !data.getContents().isEmpty());
            return Unit.INSTANCE;
        });
    }
}
