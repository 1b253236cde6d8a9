package app.billing;

/**
 * The billing client's parts the async results go through: its logger and the broadcast manager
 * whose listener gets purchase updates.
 */
public final class PurchaseBroadcastManager {
    public final BillingLogger logger;
    public final BroadcastManager broadcastManager = new BroadcastManager();

    public PurchaseBroadcastManager(BillingLogger logger) {
        this.logger = logger;
    }

    public static final class BroadcastManager {
        public PurchasesUpdatedListener listener;
    }
}
