package io.drasavia.ui.main.account.myaccount

/**
 * The profile picture's actions, offered by the account screens' profile view and carried out by
 * the account host (BaseMyAccountActivity).
 */
interface ProfileProcessListener {
    /** Take or pick a new picture, crop it and upload it. */
    fun addImage()

    /** Remove the picture, going back to the default avatar. */
    fun deleteImage()
}
