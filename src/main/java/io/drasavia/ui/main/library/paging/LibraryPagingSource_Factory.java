/*
 * Provider that builds a fresh LibraryPagingSource on each get call from four injected providers
 * for code, order, filter type and a content count callback. create wraps the providers, and
 * newInstance builds a source directly from values without any providers.
 */
package io.drasavia.ui.main.library.paging;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LibraryPagingSource_Factory implements Provider {
    private final Provider codeProvider;
    private final Provider contentCountListenerProvider;
    private final Provider filterTypeProvider;
    private final Provider orderProvider;

    /**
     * Parameters arrive in code, order, filter type, listener order, which differs from the field
     * declaration order; swapping two String providers would still compile and mix up the values.
     */
    public LibraryPagingSource_Factory(Provider codeProvider, Provider orderProvider, Provider filterTypeProvider, Provider contentCountListenerProvider) {
        this.codeProvider = codeProvider;
        this.orderProvider = orderProvider;
        this.filterTypeProvider = filterTypeProvider;
        this.contentCountListenerProvider = contentCountListenerProvider;
    }

    public static LibraryPagingSource_Factory create(Provider codeProvider, Provider orderProvider, Provider filterTypeProvider, Provider contentCountListenerProvider) {
        return new LibraryPagingSource_Factory(codeProvider, orderProvider, filterTypeProvider, contentCountListenerProvider);
    }

    public static LibraryPagingSource newInstance(String code, String order, String filterType, Function1<? super Integer, Unit> contentCountListener) {
        return new LibraryPagingSource(code, order, filterType, contentCountListener);
    }

    @Override
    public LibraryPagingSource get() {
        // Each provider is read once per call and its value cast to the constructor's parameter
        // type; a provider supplying another type throws ClassCastException here.
        return newInstance((String) this.codeProvider.get(), (String) this.orderProvider.get(), (String) this.filterTypeProvider.get(), (Function1) this.contentCountListenerProvider.get());
    }
}
