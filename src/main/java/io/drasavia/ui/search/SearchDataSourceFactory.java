package io.drasavia.ui.search;

import androidx.paging.DataSource;

public final class SearchDataSourceFactory
        extends DataSource.Factory {

    public final String query;
    public final SearchActivity activity;

    public SearchDataSourceFactory(String str, SearchActivity activity) {
        this.query = str;
        this.activity = activity;
    }

    @Override
    public final DataSource create() {
        SearchActivity searchActivity = activity;
        // The function reference targets SearchActivity.onSearchComplete(boolean) and keeps a
        // strong reference to the activity. A new data source is built on every call.
        return new SearchDataSource(query, new SearchActivity$onSearch$4$1$create$1(1, searchActivity, SearchActivity.class, "onSearchComplete", "onSearchComplete(Z)V", 0));
    }
}
