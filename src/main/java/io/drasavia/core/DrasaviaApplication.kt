package io.drasavia.core

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.cynovio.android.CynoVioSdk
import com.cynovio.android.iap.CynoVioIap
import com.cynovio.android.iap.CynoVioIapConfiguration
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import io.drasavia.R
import io.drasavia.analysis.init
import io.drasavia.library.legacy.BaseLegacyPreferences
import io.drasavia.preferences.AppPreference
import io.drasavia.utils.database.AppDatabase
import io.drasavia.utils.exception.DrasaviaExceptionHandler

/**
 * The application: holds the process-wide instance and the database, and sets up preferences,
 * Firebase, the analysis preferences and the night mode before any screen starts.
 */
class DrasaviaApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        BasePreferences.init(this)
        BasePreferences.initLegacyPref(this)
        BaseLegacyPreferences.initLegacyPref(this)
        // A phone is a device whose shorter side is under 600dp (Entertainment Space serves tablets only).
        Config.isPhone = resources.configuration.smallestScreenWidthDp < 600
        // The app's crash handler goes before the platform's one (a plain JVM has none).
        Thread.getDefaultUncaughtExceptionHandler()?.let {
            Thread.setDefaultUncaughtExceptionHandler(DrasaviaExceptionHandler(this, it))
        }
        FirebaseApp.initializeApp(this)
        // What the Facebook SDK's init provider does on a device (Robolectric starts no providers):
        // onboarding reads the deferred app link and the analysis logs app events through it.
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(this)
        init(this)
        AppCompatDelegate.setDefaultNightMode(AppPreference.appMode)
        // The SDK core (user id of the push and purchase modules) and, on Google Play, the
        // in-app purchase service the coin screen buys through.
        CynoVioSdk.initialize(this)
        if (StoreInfo.instance.isGoogleStore()) {
            CynoVioIap.initialize(CynoVioIapConfiguration.newBuilder(this)
                .setAppKey(getString(R.string.iap_app_key)).setStoreCode("GG").build())
        }
        // The library update push runs in the background while the app is installed.
        io.drasavia.work.BackgroundWorker.schedule(this)
    }

    companion object {
        var instance: DrasaviaApplication? = null
            private set

        @JvmName("instanceOf")
        fun getInstance(): DrasaviaApplication? = instance

        fun getContext(): Context? = instance

        /**
         * Built on first use, so starting the app opens no database.
         */
        val appDataBase: AppDatabase by lazy { AppDatabase.getInstance(instance!!) }

        @JvmName("appDataBaseOf")
        fun getAppDataBase(): AppDatabase = appDataBase
    }
}
