/*
 * Flow wrapper that collects the source through a new PagingDataFlowCollector on each collect
 * call, and hands that collector the downstream collector.
 */
package io.drasavia.ui.menu.paging;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class WrappedFlow
        implements Flow {

    public final Flow source;

    public WrappedFlow(Flow flow) {
        this.source = flow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation cont) {
        PagingDataFlowCollector wrapperFlowCollector = new PagingDataFlowCollector(collector);
        Object $result = source.collect(wrapperFlowCollector, cont);
        // Returning the marker lets the caller suspend, and a finished collection reports Unit.
        if ($result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return $result;
        } else {
            return Unit.INSTANCE;
        }
    }
}
