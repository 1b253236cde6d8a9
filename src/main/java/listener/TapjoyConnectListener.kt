package listener

import android.util.Log
import com.tapjoy.TJConnectListener
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.core.store.IOfferWallAdManager

/**
 * Receives the result of connecting the offerwall manager to Tapjoy (the OfferWallConnectListener
 * the managers name); the offerwall is simply not offered when the connection fails.
 */
class TapjoyConnectListener(private val manager: IOfferWallAdManager) : TJConnectListener {
    override fun onConnectSuccess() {
        Log.d("Offerwall", "Tapjoy connected for $manager")
        nclick(NClick.OFFERWALL_CONNECT_SUCCESS)
    }

    override fun onConnectFailure() {
        Log.w("Offerwall", "Tapjoy not connected for $manager")
        nclick(NClick.OFFERWALL_CONNECT_ERROR)
    }
}
