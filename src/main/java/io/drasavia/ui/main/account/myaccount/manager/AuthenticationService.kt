/*
 * Bound service that exposes a DrasaviaAuthenticator: onCreate builds it with this service as
 * context, and onBind, which Android calls after onCreate, returns its binder.
 */
package io.drasavia.ui.main.account.myaccount.manager

import android.app.Service
import android.content.Intent
import android.os.IBinder

class AuthenticationService : Service() {

    private lateinit var mAuthenticator: DrasaviaAuthenticator

    override fun onBind(intent: Intent?): IBinder {
        return mAuthenticator.iBinder
    }

    override fun onCreate() {
        super.onCreate()
        mAuthenticator = DrasaviaAuthenticator(this)
    }
}
