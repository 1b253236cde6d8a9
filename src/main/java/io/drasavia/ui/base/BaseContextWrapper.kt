/*
 * Returns a context whose configuration uses a single given locale, and also makes that locale the
 * process-wide default LocaleList.
 */
package io.drasavia.ui.base

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.LocaleList
import java.util.Locale

class BaseContextWrapper : ContextWrapper {

    constructor(base: Context) : super(base)

    companion object {
        fun wrap(context: Context, newLocale: Locale): ContextWrapper {
            var context = context
            val resources = context.resources
            val configuration = resources.configuration
            configuration.setLocale(newLocale);

            val localeList = LocaleList(newLocale)
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)


            // The new configuration applies only to the returned context, which is wrapped in a
            // plain ContextWrapper.
            context = context.createConfigurationContext(configuration)

            return ContextWrapper(context)
        }
    }
}
