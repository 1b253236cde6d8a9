/*
 * Extension helpers that publish, remove or update the app's launcher shortcut through the
 * platform ShortcutManager. Each one does nothing below API 25, where ShortcutManager is not
 * available. A shortcut's action is the given intent, or otherwise an ACTION_VIEW intent built
 * from scheme.
 */
package io.drasavia.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import androidx.annotation.DrawableRes
import io.drasavia.R
import java.util.Collections

fun Context.addShortcut(
    id: String = "shortcut",
    shortLabel: String, longLabel: String = shortLabel,
    disableMessage: String = "this shortcut is disabled",
    @DrawableRes icon: Int = R.drawable.ic_app_khiam,
    intent: Intent? = null, scheme: String? = null
) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
        val actionIntent = intent ?: Intent(Intent.ACTION_VIEW, Uri.parse(scheme))

        val shortcutManager = this.getSystemService(ShortcutManager::class.java)
        val shortcut = ShortcutInfo.Builder(this, id)
            .setShortLabel(shortLabel)
            .setLongLabel(longLabel)
            .setDisabledMessage(disableMessage)
            .setIcon(Icon.createWithResource(this, icon))
            .setIntent(actionIntent)
            .build()

        // setDynamicShortcuts replaces the whole set of dynamic shortcuts, so any other dynamic
        // shortcut published earlier is dropped.
        shortcutManager.dynamicShortcuts = Collections.singletonList(shortcut)
    }
}

fun Context.removeShortcut(id: String? = null) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
        val shortcutManager = this.getSystemService(ShortcutManager::class.java)
        // A null or empty id removes all dynamic shortcuts rather than a single one.
        if (id.isNullOrEmpty()) {
            shortcutManager.removeAllDynamicShortcuts()
        } else {
            shortcutManager.removeDynamicShortcuts(Collections.singletonList(id))
        }
    }
}

fun Context.updateShortcut(
    id: String = "shortcut",
    shortLabel: String, longLabel: String = shortLabel,
    disableMessage: String = "this shortcut is disabled",
    @DrawableRes icon: Int = R.drawable.ic_app_khiam,
    intent: Intent? = null, scheme: String? = null
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
        val actionIntent = intent ?: Intent(Intent.ACTION_VIEW, Uri.parse(scheme))

        val shortcutManager = this.getSystemService(ShortcutManager::class.java)
        val shortcut = ShortcutInfo.Builder(this, id)
            .setShortLabel(shortLabel)
            .setLongLabel(longLabel)
            .setDisabledMessage(disableMessage)
            .setIcon(Icon.createWithResource(this, icon))
            .setIntent(actionIntent)
            .build()

        // updateShortcuts only changes existing shortcuts with the same id and does not publish a
        // new one, so the id must already be published, for example by addShortcut.
        shortcutManager.updateShortcuts(Collections.singletonList(shortcut))
    }
}
