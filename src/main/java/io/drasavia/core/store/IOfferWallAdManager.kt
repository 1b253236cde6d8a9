package io.drasavia.core.store

import android.app.Activity

/**
 * The offerwall as the app uses it: [ready] connects the offerwall SDK at start-up, [open] shows the
 * offerwall chooser over an activity (a null activity shows nothing).
 */
interface IOfferWallAdManager {
    fun ready()

    fun open(activity: Activity?)
}
