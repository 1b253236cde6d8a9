/*
 * A custom layout that inflates the charge-help content into itself. It styles two phrases in the
 * explanation text bold and blue, and its close control dismisses the bottom sheet it sits in.
 */
package io.drasavia.ui.comic.list

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import io.drasavia.R
import io.drasavia.databinding.ViewChargeHelpBinding
import io.drasavia.library.extensions.TextType
import io.drasavia.library.extensions.hideBottomSheetDialog
import io.drasavia.library.extensions.replace
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.toStringFromRes

class ChargeHelpView : ConstraintLayout {
    /**
     * This is null when the view is not created with an Activity context.
     */
    val activity = context as? Activity

    constructor(ctx: Context) : super(ctx) { initialize(ctx,null) }
    constructor(ctx: Context, attr: AttributeSet) : super(ctx, attr) { initialize(ctx, attr) }

    private fun initialize(ctx: Context, attr: AttributeSet?) {
        val layoutInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The binding is inflated without a parent, so its root is added to this layout by hand.
        val binding = ViewChargeHelpBinding.inflate(layoutInflater)

        this.addView(binding.root)

        // Each replace styles occurrences of a label in the text, so the label strings here must
        // appear in that text.
        binding.howToRentalForFreeText.replace(R.string.readable_for_free.toStringFromRes, TextType.BOLD, R.color.colorBlue1)
        binding.howToRentalForFreeText.replace(R.string.rentable_with_ads.toStringFromRes, TextType.BOLD, R.color.colorBlue1)
        binding.chargeHelpClose.safeClick {
            it.context.hideBottomSheetDialog()
        }
    }
}
