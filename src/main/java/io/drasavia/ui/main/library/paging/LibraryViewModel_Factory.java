/*
 * Provider that creates a new LibraryViewModel on each get call from a page size provider and a
 * paging source provider; newInstance builds one directly from values.
 */
package io.drasavia.ui.main.library.paging;

import javax.inject.Provider;

public final class LibraryViewModel_Factory implements Provider {
    private final Provider libraryPagingSourceProvider;
    private final Provider pageSizeProvider;

    public LibraryViewModel_Factory(Provider pageSizeProvider, Provider libraryPagingSourceProvider) {
        this.pageSizeProvider = pageSizeProvider;
        this.libraryPagingSourceProvider = libraryPagingSourceProvider;
    }

    public static LibraryViewModel_Factory create(Provider pageSizeProvider, Provider libraryPagingSourceProvider) {
        return new LibraryViewModel_Factory(pageSizeProvider, libraryPagingSourceProvider);
    }

    public static LibraryViewModel newInstance(int pageSize, LibraryPagingSource libraryPagingSource) {
        return new LibraryViewModel(pageSize, libraryPagingSource);
    }

    @Override
    public LibraryViewModel get() {
        // The page size arrives boxed and is unboxed with intValue, so a provider returning null
        // throws NullPointerException; the paging source provider is also read anew on each call.
        return newInstance(((Integer) this.pageSizeProvider.get()).intValue(), (LibraryPagingSource) this.libraryPagingSourceProvider.get());
    }
}
