/*
 * Provides a profile-picture view that inflates its own layout and shows either a remote avatar or
 * a default icon. setData loads the image, routes taps on both cards to the listener's addImage,
 * and turns on editing only for the member-profile type. deleteProfileImage resets the view and
 * asks the server to remove the avatar.
 */
package io.drasavia.ui.main.account.myaccount.member

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import io.drasavia.R
import io.drasavia.databinding.ViewProfileBinding
import io.drasavia.library.extensions.getToDrawableFromRes
import io.drasavia.library.extensions.safeClick
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.main.account.myaccount.ProfileProcessListener
import io.drasavia.utils.load

class ProfileLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    var binding: ViewProfileBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing true attaches the inflated views directly to this layout.
        binding = ViewProfileBinding.inflate(inflater, this, true)
    }

    fun setData(profileUrl: String?, listener: ProfileProcessListener?, profileViewType: ProfileViewType = ProfileViewType.etc) {
        setProfileImage(profileUrl)
        // With a null listener, neither card gets a click handler.
        listener?.let {
            binding.cameraCardview.safeClick { listener.addImage() }
            binding.cardView.safeClick { listener.addImage() }
        }
        binding.isEditable = profileViewType == ProfileViewType.memberProfile
    }

    private fun setProfileImage(profileUrl: String?) {
        // A null or empty URL shows the default icon instead of making a load call.
        if(profileUrl?.isNotEmpty() == true)
            binding.profileImage.load(profileUrl, R.drawable.ic_member_basic, true)
        else binding.profileImage.setImageDrawable(ContextCompat.getDrawable(binding.profileImage.context, R.drawable.ic_member_basic))
    }

    fun deleteProfileImage() {
        // The icon is reset before the request, so it changes even if the deletion fails; the
        // stored URL is cleared only on success.
        binding.profileImage.setImageDrawable(R.drawable.ic_member_basic.getToDrawableFromRes())
        Api.service.deleteAvatar().send({ UserPreference.setAvatarImageUrl("") })
    }
}
