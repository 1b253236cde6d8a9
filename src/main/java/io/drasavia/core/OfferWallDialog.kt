/*
 * Shows a chooser dialog with two offerwalls and logs an LCS view each time it is shown. Both
 * buttons log the same NClick event before their server call. The ad button posts an offerwall
 * entry and then asks Tapjoy for the store's placement. The card button fetches a pointpark page
 * and opens it through the app's web-view scheme.
 */
package io.drasavia.core

import android.app.Activity
import android.widget.Toast
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.Tapjoy
import io.drasavia.R
import io.drasavia.analysis.LCS
import io.drasavia.analysis.NClick
import io.drasavia.analysis.lcs
import io.drasavia.analysis.nclick
import io.drasavia.databinding.ViewOfferwallDialogBinding
import io.drasavia.library.extensions.safeClick
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.ui.component.CGDialog
import io.drasavia.utils.openScheme

/**
 * The offerwall chooser: the ad offerwall (Tapjoy's placement, entered at the server first) or the
 * card offerwall (pointpark, whose page the server hands out and the in-app web view shows).
 */
class OfferWallDialog(private val activity: Activity) : CGDialog(activity) {

    private val binding = ViewOfferwallDialogBinding.inflate(layoutInflater)

    init {
        set(binding.root)
        binding.offerwallClose.safeClick { dismiss() }
        binding.offerwallAdBtn.safeClick {
            nclick(NClick.OFFERWALL_LIST)
            // showTapjoyOfferwall runs from the callback given to send, so the placement is
            // requested only after the entry post answers.
            Api.service.postOfferwallEntry().send({ showTapjoyOfferwall() })
        }
        binding.offerwallCardBtn.safeClick {
            nclick(NClick.OFFERWALL_LIST)
            Api.service.postOfferwallPointpark().send({ model ->
                dismiss()
                activity.openScheme(
                    "${StoreInfo.instance.prefixScheme}://webview/${model.data.pointpark}",
                    activity.getString(R.string.offerwall_card)
                )
            })
        }
    }

    override fun show() {
        lcs(LCS.OFFERWALL)
        super.show()
    }

    private fun showTapjoyOfferwall() {
        Tapjoy.getPlacement(StoreInfo.instance.tapjoyPlacement, object : TJPlacementListener {
            override fun onContentReady(placement: TJPlacement) {
                // The chooser is dismissed only once content is ready, just before showContent.
                dismiss()
                placement.showContent()
            }

            // On failure the dialog stays open and a toast is shown, so the card offerwall can
            // still be picked.
            override fun onRequestFailure(placement: TJPlacement, error: TJError) {
                Toast.makeText(activity, R.string.offerwall_not_available, Toast.LENGTH_SHORT).show()
            }
        }).requestContent()
    }
}
