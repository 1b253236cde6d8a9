/*
 * Wraps another flow so that collecting it puts a TopBannerHeaderCollector, built from the stored
 * banner, between the source and the downstream collector. Each collect call builds a new wrapper
 * collector and collects the source again.
 */
package io.drasavia.ui.menu.paging;

import io.drasavia.model.TopBanner;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TopBannerFlow
        implements Flow {

    public final Flow source;
    public final TopBanner banner;

    public TopBannerFlow(Flow restrictedScopeItemFlow, TopBanner topBanner) {
        this.source = restrictedScopeItemFlow;
        this.banner = topBanner;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation cont) {
        TopBannerHeaderCollector topBannerHeaderCollector = new TopBannerHeaderCollector(flowCollector, this.banner);
        Object $result = source.collect(topBannerHeaderCollector, cont);
        // The suspension marker must go back up unchanged so that the caller suspends too.
        if ($result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return $result;
        } else {
            return Unit.INSTANCE;
        }
    }
}
