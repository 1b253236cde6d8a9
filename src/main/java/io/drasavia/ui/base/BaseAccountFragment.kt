package io.drasavia.ui.base

import android.widget.ImageView

/**
 * Account screens that expose a profile image that can be shown and deleted.
 */
abstract class BaseAccountFragment : BaseFragment() {

    abstract fun deleteProfileImage()

    abstract fun getProfileImage(): ImageView?

    /** The same image for callers that read it as a property. */
    val profileImage: ImageView
        @JvmName("profileImageView")
        get() = getProfileImage()!!
}
