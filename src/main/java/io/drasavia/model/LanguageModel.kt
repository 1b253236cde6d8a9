/*
 * Processes a language response: sync() rebuilds the shared StoreInfo content category list and
 * drops languages that StoreInfo does not enable.
 */
package io.drasavia.model

import io.drasavia.core.BaseStoreInfo
import io.drasavia.core.StoreInfo
import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result
import io.drasavia.preferences.AppPreference

data class LanguageModel(
        override var result: Result,
        var data: LanguageData
) : BaseResponse() {

    override fun sync() {
        // Cleared first so categories from an earlier sync don't pile up.
        StoreInfo.instance.listContentCategory.clear()

        // An explicit iterator lets remove() drop the current entry mid-loop without a
        // ConcurrentModificationException.
        data.language.iterator().apply {
            while (hasNext()) {
                next().apply {
                    if (!StoreInfo.instance.enableLanguageCode.contains(code)) {
                        remove()
                    }
                    // This check also runs for an entry just removed. Categories are built only
                    // for the current app language offering more than one, e.g. two give all plus
                    // those two.
                    if (AppPreference.languageCode == code
                            && providedContentCategory.size > 1) {
                        StoreInfo.instance.listContentCategory.add(
                                BaseStoreInfo.ProvidedContentCategory.all)
                        providedContentCategory.forEach { s ->
                            try {
                                // Names with no matching ProvidedContentCategory constant make
                                // valueOf throw and are skipped.
                                StoreInfo.instance.listContentCategory.add(
                                        BaseStoreInfo.ProvidedContentCategory.valueOf(s))
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
        }
    }

}
