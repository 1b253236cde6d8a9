package io.drasavia.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import io.drasavia.ui.base.BaseActivity

/**
 * Opens the app's store page from the top activity, or its web page when no store app handles
 * it. A companion extension (callers import io.drasavia.core.openAppInPlayStore) in its own file,
 * as it needs BaseActivity, so Config builds without the screens.
 */
fun Config.Companion.openAppInPlayStore(context: Context) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(StoreInfo.instance.storeScheme))
    intent.addFlags(
        Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
    )
    // Nothing opens when there is no top activity.
    try {
        BaseActivity.topActivity?.startActivity(intent)
    } catch (anfe: ActivityNotFoundException) {
        if (StoreInfo.instance.storeFullPath.isNotEmpty()) {
            val intent2 = Intent(Intent.ACTION_VIEW, Uri.parse(StoreInfo.instance.storeFullPath))
            BaseActivity.topActivity?.startActivity(intent2)
        }
    }
}
