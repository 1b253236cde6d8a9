/*
 * Prepares and opens the offer wall: ready connects the Tapjoy SDK, but only on the Google store
 * build, and open shows an OfferWallDialog over the given activity.
 */
package io.drasavia.offerwall;

import android.app.Activity;

import com.tapjoy.Tapjoy;

import io.drasavia.core.OfferWallDialog;
import io.drasavia.core.StoreInfo;
import io.drasavia.core.store.IOfferWallAdManager;
import io.drasavia.library.extensions.util;

import java.util.Hashtable;

import listener.TapjoyConnectListener;

public final class OfferWallManager implements IOfferWallAdManager {
    public static final OfferWallHelper callback = new OfferWallHelper();
    public static volatile OfferWallManager instance;

    @Override
    public final void ready() {

        StoreInfo.Companion companion = StoreInfo.Companion;
        // This local StoreInfo shadows the static instance field of this class.
        StoreInfo instance = companion.getInstance();
        if (instance.isGoogleStore()) {

            // Connect flags stay empty; the connect result goes to TapjoyConnectListener.
            Hashtable<String, Object> connectFlags = new Hashtable<>();
            // The SDK key is read from the same StoreInfo singleton that picked the store.
            String sdkKey = companion.getInstance().getTapjoySDKKey();
            Tapjoy.connect(util.getGlobalContext(this), sdkKey, connectFlags, new TapjoyConnectListener(this));

        }
    }

    @Override
    public final void open(Activity activity) {

        // A null activity makes open do nothing, with no dialog and no error.
        if (activity != null) {
            new OfferWallDialog(activity).show();
        }
    }
}
