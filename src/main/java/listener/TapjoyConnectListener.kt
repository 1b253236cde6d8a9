package listener

import android.util.Log
import com.tapjoy.TJConnectListener
import io.drasavia.core.store.IOfferWallAdManager

/**
 * Receives the result of connecting the offerwall manager to Tapjoy; the offerwall is simply not
 * offered when the connection fails.
 */
class TapjoyConnectListener(private val manager: IOfferWallAdManager) : TJConnectListener {
    override fun onConnectSuccess() {
        Log.d("Offerwall", "Tapjoy connected for $manager")
    }

    override fun onConnectFailure() {
        Log.w("Offerwall", "Tapjoy not connected for $manager")
    }
}
