/*
 * Shows a banner as a dialog and logs a display event as soon as the dialog is created. The layout
 * depends on bannerItem.uiType. For "content" it fills the title, description and image and
 * colours the description by category. For "image" it loads only the image. Any other value
 * dismisses the dialog at once. Both close buttons dismiss it, and so does the content area in the
 * two known layouts.
 */
package io.drasavia.ui.component

import android.app.Activity
import android.os.Bundle
import io.drasavia.R
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.databinding.ViewPopupDialogBinding
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.setColorRes
import io.drasavia.library.extensions.setTextStyle
import io.drasavia.library.extensions.setVisible
import io.drasavia.model.item.BannerItem
import io.drasavia.utils.load

/**
 * Popup dialog showing a banner.
 *
 * @property bannerItem bannerItem
 * @param activity activity
 */
class PopupDialog constructor(activity: Activity, private val bannerItem: BannerItem) : CGDialog(activity, true) {
    lateinit var binding: ViewPopupDialogBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ViewPopupDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Logged before uiType is checked, so a banner with an unknown uiType still records a
        // display even though it is dismissed straight away.
        nclick(NClick.BANNER_DISPLAY, bannerItem.contentId, area = "${bannerItem.area}&id=${bannerItem.id}")
        binding.popupCloseDont.safeClick { dismiss() }
        binding.popupClose.safeClick { dismiss() }
        when (bannerItem.uiType) {
            "content" -> {
                binding.popupTitle.text = bannerItem.title
                // The banner's theme colour fills the title background and also colours the
                // description for categories not listed below.
                binding.popupTitleLayout.setBackgroundColor(bannerItem.themeColorValue)
                binding.popupDescription.text = bannerItem.description
                binding.popupDescription.setVisible(true)
                binding.popupTitleLayout.setVisible(true)
                binding.popupImage.load(bannerItem.imgUrl)
                binding.popupDescription.setTextStyle(R.style.PopupDialog_Description)
                // notice, free and event each use a fixed colour resource; any other category,
                // including none, falls back to the theme colour.
                when (bannerItem.category) {
                    "notice" -> binding.popupDescription.setColorRes(R.color.popup_notice)
                    "free" -> binding.popupDescription.setColorRes(R.color.viewer_accent)
                    "event" -> binding.popupDescription.setColorRes(R.color.viewer_event)
                    else -> binding.popupDescription.setTextColor(bannerItem.themeColorValue)
                }
                binding.popupContentLayout.safeClick { dismiss() }
            }
            "image" -> {
                binding.popupImage.load(bannerItem.imgUrl)
                binding.popupContentLayout.safeClick { dismiss() }
            }
            else -> {
                // Dismissed from inside onCreate, so an unsupported uiType never shows any
                // content.
                dismiss()
            }
        }
    }
}
