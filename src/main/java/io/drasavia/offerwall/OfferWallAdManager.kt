/*
 * Connects the Tapjoy SDK on Google-store builds and opens the offer wall dialog, all through one
 * lazily created shared instance. Callers get it from getInstance, call ready to start the SDK
 * connection, with results going to a TapjoyConnectListener, and then call open with an activity.
 * checkGuest is a separate gate that features call before acting for signed-in members.
 */
package io.drasavia.offerwall

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.tapjoy.Tapjoy
import io.drasavia.core.OfferWallDialog
import io.drasavia.core.StoreInfo
import io.drasavia.core.store.IOfferWallAdManager
import io.drasavia.library.extensions.globalContext
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.main.account.myaccount.AccountActivity
import java.util.Hashtable
import listener.TapjoyConnectListener

class OfferWallAdManager : IOfferWallAdManager {
    companion object {
        @Volatile
        private var instance: OfferWallAdManager? = null

        @JvmStatic
        fun getInstance(): OfferWallAdManager {
            // Double-checked locking: the outer check skips the lock once the instance exists, and
            // @Volatile lets other threads see the finished object.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = OfferWallAdManager()
                    }
                }
            }

            return instance!!
        }

        fun checkGuest(context: Context): Boolean {
            // Returns true when the user is a guest and the sign-in dialog was shown, so the
            // caller should stop; false means proceed.
            return if (UserPreference.isGuest) {
                CGDialog(context).set(null, "로그인 후 이용 가능합니다. 로그인 하시겠습니까?", "로그인", "취소", {
                    // The confirm action opens AccountActivity on its sign-in fragment, with the
                    // sign-up and warning popup flags set.
                    val intent = Intent(context, AccountActivity::class.java)
                    intent.putExtras(
                        bundleOf(
                            AccountActivity.FRAGMENT_INTENT_KEY to "SIGNIN",
                            AccountActivity.IS_SHOW_SIGNUP to true,
                            AccountActivity.IS_SHOW_WARRING_POPUP to true
                        )
                    )
                    context.startActivity(intent, null)
                }).show()

                true
            } else {
                false
            }
        }
    }

    override fun ready() {
        // On other stores nothing is connected.
        if (StoreInfo.getInstance().isGoogleStore) {
            val connectFlags = Hashtable<String, Any>()
            val tapjoySDKKey = StoreInfo.getInstance().tapjoySDKKey

            Tapjoy.connect(globalContext,
                tapjoySDKKey,
                connectFlags,
                TapjoyConnectListener(this))
        }
    }

    override fun open(activity: Activity?) {
        // A null activity is ignored silently.
        if (activity == null) {
            return
        }
        OfferWallDialog(activity).show()
    }
}
