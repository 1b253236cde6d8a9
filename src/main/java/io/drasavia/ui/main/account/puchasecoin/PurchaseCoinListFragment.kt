/*
 * Shows the coin products for sale as grouped sections and runs their purchase through either the
 * in-app store or a Payco web checkout. setData first shows a shimmer placeholder and then loads
 * items, either from the server alone or by asking CynoVioIap for product details. Either path
 * ends in sortCoinItem, which groups the items by type and hands the sections to the adapter. A
 * tap on a Google-store build goes to iapApproval and then iapProcess, which launches the store
 * purchase flow; results come back through the IapEventListener overrides. On other builds a tap
 * opens a payment-type sheet; its iapApproval callback opens PaycoWebViewFragment, and the
 * complete or cancel events registered in onCreate finish the order.
 */
package io.drasavia.ui.main.account.puchasecoin

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cynovio.android.CynoVioSdk
import com.cynovio.android.iap.IapProductDetails
import com.cynovio.android.iap.IapPurchase
import com.cynovio.android.iap.IapPurchaseFlowParams
import com.cynovio.android.iap.CynoVioIap
import io.drasavia.R
import io.drasavia.analysis.LCS
import io.drasavia.analysis.NClick
import io.drasavia.analysis.SingularEventLogKeyEnum
import io.drasavia.analysis.getBaseJsonObject
import io.drasavia.analysis.lcs
import io.drasavia.analysis.nclick
import io.drasavia.core.BaseStoreInfo
import io.drasavia.core.StoreInfo
import io.drasavia.databinding.FragmentRecyclerviewBinding
import io.drasavia.iap.provider.BillingHolder
import io.drasavia.iap.provider.ProductDetailsResponseHandler
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.util
import io.drasavia.library.extensions.util.getStringFromRes
import io.drasavia.library.extensions.util.showToast
import io.drasavia.model.PurchaseItem
import io.drasavia.model.PurchaseType
import io.drasavia.model.TransactionModel
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.network.sendWithMessage
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.component.LoadingDialogHelper
import io.drasavia.ui.component.LoadingDialogHelper.showLoading
import io.drasavia.ui.main.account.myaccount.AccountActivity
import io.drasavia.ui.main.account.puchasecoin.item.PurchaseFailSheetDialog
import io.drasavia.ui.main.account.puchasecoin.item.PurchaseSuccessSheetDialog
import io.drasavia.ui.main.account.puchasecoin.item.PurchaseTypeSelectSheetDialog
import io.drasavia.ui.webview.PaycoWebViewFragment
import io.drasavia.utils.backKeyInvalid
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import iap.IapEventListener
import kotlin.properties.Delegates

/**
 * Acts as the IapEventListener for both purchase paths. onViewCreated stores it in
 * BillingHolder.iapEventListener, so the store callbacks reach this instance.
 */
class PurchaseCoinListFragment : BaseFragment(), IapEventListener {
    /**
     * Filled in onCreateView. Reading binding before that point throws a NullPointerException from
     * the !! operator.
     */
    var _binding: FragmentRecyclerviewBinding? = null
    val binding get() = _binding!!
    /**
     * True from iapProcess until a success or error callback arrives. Each change is passed on to
     * backKeyInvalid on the root view.
     */
    var isPurchaseProcessing = false
    /**
     * Both texts are set only in the non-Google click path. The success sheets that read them are
     * only shown on that path.
     */
    var coinPriceText: String by Delegates.notNull()
    var coinText: String by Delegates.notNull()
    /**
     * Parsed from the tapped item inside runCatching. If parsing fails on the first tap, the field
     * stays unset and reading it throws IllegalStateException, which is why successPurchase reads
     * it inside a try.
     */
    var price by Delegates.notNull<Float>()
    var priceCurrencyCode by Delegates.notNull<String>()
    /**
     * Id of the most recently tapped item. It is reused as the product sequence for approval, for
     * matching store products and for analytics values.
     */
    var itemId by Delegates.notNull<Int>()
    /**
     * Transaction token from the Payco approval response. completePurchase reads it, so a Payco
     * approval must succeed before the complete event fires.
     */
    lateinit var purchaseToken: String

    private lateinit var adapterCoin: PurchaseCoinListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both events are dispatched by name. PAYCO_PURCHASE_MAIN_COMPLETE runs completePurchase
        // and PAYCO_PURCHASE_MAIN_CANCEL runs cancelProcess.
        EventReceiver.addEventReceiver(this, "PAYCO_PURCHASE_MAIN_COMPLETE", ::completePurchase)
        EventReceiver.addEventReceiver(this, "PAYCO_PURCHASE_MAIN_CANCEL", ::cancelProcess)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRecyclerviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerPurchasesUpdatedListener call at the end of onViewCreated.
        CynoVioIap.unregisterPurchasesUpdatedListener(BillingHolder.purchasesUpdatedListener)
    }

    override fun successPurchase(
        iapResult: IapPurchase,
        isFirstTimePurchasedCoinInMonth: Boolean
    ) {
        // Announces the success to other receivers and clears the processing flag before any UI
        // step, so later backKeyInvalid calls get false. Analytics run in a try because price and
        // itemId may be unset.
        EventReceiver.dispatcherEvent(this, "SUCCESS_PURCHASE")
        isPurchaseProcessing = false
        try {
            nclick(NClick.IAP_SUCCESS, value = itemId.toString())
            singularEvent(
                itemId.toString(),
                priceCurrencyCode,
                price,
                isFirstTimePurchasedCoinInMonth
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Non-Google builds show the success sheet built from the texts saved at tap time. Google
        // builds show a toast and press back after 500 ms, which leaves the screen.
        if (!StoreInfo.instance.isGoogleStore()) {
            PurchaseSuccessSheetDialog.newInstance(coinText, coinPriceText).show(this)
        } else {
            binding.root.backKeyInvalid(isPurchaseProcessing)
            showToast(getToStringFromRes(R.string.purchase_iap_success))
            util.delayed(500) {
                activity?.onBackPressed()
            }
        }
        // The loading dialog is hidden only while the fragment is attached to an activity.
        if (activity != null) {
            LoadingDialogHelper.hideLoading()
        }
    }

    private fun singularEvent(
        iapResult: IapPurchase,
        isFirstTimePurchasedCoinInMonth: Boolean
    ) {
        try {
            val object1 = getBaseJsonObject()
            object1.put(
                SingularEventLogKeyEnum.PURCHASE_ITEM.keyName,
                iapResult.getProductSeq()
            )
            object1.put("pcc", iapResult.getPriceCurrencyCode())
            object1.put("r", iapResult.getPrice())
            object1.put("is_revenue_event", true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a JSON object from getBaseJsonObject holding the item id, currency ("pcc"), price
     * ("r") and a revenue flag, then traces each value. The first-purchase flag appears only in
     * the trace. Any exception is printed and swallowed.
     */
    private fun singularEvent(
        itemId: String,
        priceCurrencyCode: String?,
        price: Float,
        isFirstBuyItem: Boolean = false
    ) {
        try {
            val object1 = getBaseJsonObject()
            object1.put(SingularEventLogKeyEnum.PURCHASE_ITEM.keyName, itemId)
            object1.put("pcc", priceCurrencyCode)
            object1.put("r", price)
            object1.put("is_revenue_event", true)
            util.trace("######### Start Purchase singularEvent ############")
            util.trace("### PURCHASE_ITEM :  $itemId ###")
            util.trace("### priceCurrencyCode :  $priceCurrencyCode ###")
            util.trace("### price :  $price ###")
            util.trace("### isFirstPurchased :  $isFirstBuyItem ###")
            util.trace("######### End Purchase singularEvent ############")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //payco success
    override fun successPaycoPurchase() {
        util.trace("### PAYCO 결제 : successPaycoPurchase")
    }

    //paly store iapListener
    override fun onInAppPurchaseMessage(massage: String, code: Int) {
        // Handles a store error or status code. It hides the loading dialog, logs an IAP_FAIL
        // click and then shows either a fail sheet or a toast.
        if (activity != null) {
            LoadingDialogHelper.hideLoading()
        }
        util.trace("### onInAppPurchaseMessage : massage = $massage, code = $code")
        // The template reads itemId, which throws if no item was ever tapped; in that case the log
        // value is an empty string. Example: itemId 12, code 3, message "x" gives
        // "12_3_x&domain=".
        val log = try {
            "${itemId}_${code}_${massage}&domain="
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        nclick(NClick.IAP_FAIL, value = log)
        // Only non-Google builds with a code other than 1 get the fail sheet. A Google build, or
        // code 1 anywhere, takes the toast branch, so code 1's entry in the first when is never
        // used there.
        if (!StoreInfo.instance.isGoogleStore() && code != 1) {
            try {
                if (isAdded) {
                    PurchaseFailSheetDialog.newInstance(
                        code.toString(), getToStringFromRes(
                            when (code) {
                                1 -> R.string.purchase_iap_error_canceled
                                2, 102 -> R.string.purchase_iap_error_unavailable
                                3 -> R.string.purchase_iap_error_unavailable_item
                                4, 7, 8 -> R.string.purchase_iap_error_already_purchased_item
                                5, 6 -> R.string.purchase_iap_error_cancel
                                9 -> R.string.purchase_iap_error_limit_exceeded_item
                                0 -> R.string.purchase_iap_success
                                -2 -> R.string.purchase_iap_error_unsupported_item
                                -1 -> R.string.purchase_iap_error_service_unavailable
                                101 -> R.string.purchase_iap_error_service_unavailable
                                103 -> R.string.purchase_iap_error_request
                                104, 105 -> R.string.purchase_iap_error_processing
                                else -> R.string.purchase_iap_error
                            }
                        )
                    ).show(this)
                }
            } catch (e: Exception) {
                // If building or showing the sheet throws, the raw store message is shown as a
                // toast.
                showToast(massage)
                e.printStackTrace()
            }
        } else {
            isPurchaseProcessing = false
            // Uses the same code-to-string table as the fail sheet. Example: code 7 selects
            // already_purchased_item and code 104 selects processing; any unlisted code falls to
            // the generic purchase_iap_error.
            val descriptionIdRes: Int = when (code) {
                1 -> R.string.purchase_iap_error_canceled
                2, 102 -> R.string.purchase_iap_error_unavailable
                3 -> R.string.purchase_iap_error_unavailable_item
                4, 7, 8 -> R.string.purchase_iap_error_already_purchased_item
                5, 6 -> R.string.purchase_iap_error_cancel
                9 -> R.string.purchase_iap_error_limit_exceeded_item
                0 -> R.string.purchase_iap_success
                -2 -> R.string.purchase_iap_error_unsupported_item
                -1 -> R.string.purchase_iap_error_service_unavailable
                101 -> R.string.purchase_iap_error_service_unavailable
                103 -> R.string.purchase_iap_error_request
                104, 105 -> R.string.purchase_iap_error_processing
                else -> R.string.purchase_iap_error
            }

            try {
                showToast("$code : ${getToStringFromRes(descriptionIdRes)}")
            } catch (e: Exception) {
                showToast(massage)
            }

            // The flag was cleared just above, so this passes false.
            binding.root.backKeyInvalid(isPurchaseProcessing)
        }
    }

    override fun toastItemList(productDetails: List<IapProductDetails>) {
        // Joins the server item list with the store's product details. The server's sales order is
        // kept, and items without a matching store product are left out.
        Api.service.getPurchaseItem().send({ itemModels ->
            val models = ArrayList<PurchaseItem>()
            // The cast requires sortedSales to return a MutableList at runtime; otherwise it
            // throws ClassCastException inside the callback.
            val itemsList = itemModels.data.sortedSales() as MutableList<PurchaseItem>
            for (models1 in itemsList) {
                for (details in productDetails) {
                    // Matches a store product to an item by comparing its product sequence with
                    // the item id as text. Example: item id 5 matches details with sequence "5".
                    // An item matched by several details entries is added once per match.
                    if (details.getProductSequence() == models1.id.toString()) {
                        // Outside jp_drasavia the store's price and currency replace the server
                        // values.
                        if (StoreInfo.instance.appServiceType !=
                            BaseStoreInfo.AppServiceType.jp_drasavia
                        ) {
                            models1.apply {
                                price = details.price.toString()
                                unit = details.getPriceCurrencyCode()
                            }
                        }
                        // The same PurchaseItem object, possibly with its price and unit
                        // overwritten above, goes into the new list.
                        models.add(models1)
                    }
                }
            }
            // Hands the joined list to sortCoinItem, which also hides the shimmer.
            sortCoinItem(models)
        })
    }

    private fun iapProcess(transactionModel: TransactionModel) {
        // Sets the flag and updates the back key before the asynchronous product query starts. The
        // later success or error callbacks clear it again.
        isPurchaseProcessing = true
        binding.root.backKeyInvalid(isPurchaseProcessing)
        activity?.let { activity ->
            val productId = itemId
            val token = transactionModel.data.transaction.token
            // Look up the store product for the selected item and start its purchase flow
            CynoVioIap.queryProductDetails(activity) { result, productDetailsList, _ ->
                if (result.isSuccess) {
                    // Picks the first product whose sequence equals itemId. If the query fails or
                    // nothing matches, no purchase flow is launched.
                    productDetailsList
                        ?.firstOrNull { it.productSequence == productId.toString() }
                        ?.let { details ->
                            val params = IapPurchaseFlowParams.newBuilder()
                                .setProductDetails(details)
                                .setDeveloperPayload(token)
                                .build()
                            // The server transaction token goes in as the developer payload, so
                            // the store purchase carries the token from this approval.
                            CynoVioIap.launchPurchaseFlow(activity, params)
                        }
                }
            }
        }
    }

    fun iapApproval(productSeq: String) {
        // Used by the Google-store tap path. It asks the server for approval, and on success the
        // returned transaction model is passed to iapProcess; on failure the server message is
        // toasted.
        Api.service.getDistributionApproval(productSeq)
            .sendWithMessage({ iapProcess(it) }, { _, _, massage ->
                showToast(massage)
            })
    }

    override fun onResume() {
        super.onResume()
        // Logs the coin-sales screen each time the fragment resumes, not only the first time.
        lcs(LCS.COIN_SALES)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Appbar
        binding.componentAppbarInclude.appbar.setButtons(true, isShowTitle = true)
        binding.componentAppbarInclude.appbarTitle.text = getToStringFromRes(R.string.coin_purchase)

        // The adapter must exist before setData runs, because sortCoinItem writes to
        // adapterCoin.newData.
        binding.recyclerview.layoutManager = LinearLayoutManager(context)
        adapterCoin = PurchaseCoinListAdapter(requireContext())
        binding.recyclerview.adapter = adapterCoin

        val userId = UserPreference.userId
        // A stored user id of "0" counts as no user, so the SDK gets null instead.
        if (!TextUtils.equals(userId, "0")) {
            CynoVioSdk.setUserId(userId)
        } else {
            CynoVioSdk.setUserId(null)
        }

        // Guests are sent to the sign-in screen of AccountActivity. The screen still continues its
        // setup below.
        if (UserPreference.isGuest) {
            activity?.run {
                val intent = Intent(this, AccountActivity::class.java)
                intent.putExtras(
                    bundleOf(
                        AccountActivity.FRAGMENT_INTENT_KEY to "SIGNIN",
                        AccountActivity.IS_SHOW_SIGNUP to true,
                        AccountActivity.IS_SHOW_WARRING_POPUP to true
                    )
                )
                // Request code 90 is the one resultActivity handles; any result for it finishes
                // this activity.
                startActivityForResult(intent, 90, null)
                overridePendingTransition(R.anim.stay_anim, R.anim.slide_out_up)
            }
        }

        // playstore recovery
        if (StoreInfo.instance.isGoogleStore()) {
            // Runs on each view creation for Google builds. A successful response does nothing
            // here; an error is shown only when its code is 304 and it carries a message.
            Api.service.getDistributionRecovery()
                .sendWithMessage({ }, { _, code, massage ->
                    if (code == 304 && massage.isNotEmpty()) {
                        showToast(massage)
                    }
                })
        }

        adapterCoin.setOnItemClickListener(object : PurchaseCoinListAdapter.OnItemClickListener {
            override fun onClick(
                view: View,
                data: PurchaseItem
            ) {
                // The loading dialog is shown before the guest check. Every early exit must hide
                // it, as the guest branch does.
                activity?.let { it.showLoading(isCancelable = true) }
                if (UserPreference.isGuest) {
                    showToast(getToStringFromRes(R.string.need_login_purchase))
                    if (activity != null) {
                        LoadingDialogHelper.hideLoading()
                    }
                    return
                }
                // Saved before any branch, because approval, analytics and the Payco completion
                // all read itemId later.
                itemId = data.id

                // A non-numeric price leaves price and priceCurrencyCode as they were instead of
                // stopping the tap.
                runCatching {
                    price = data.price.toFloat()
                    priceCurrencyCode = data.unit
                }
                nclick(NClick.COIN_SALES, value = itemId.toString())
                // Google builds go straight to server approval. The coin texts and the type sheet
                // are only for the other stores.
                if (StoreInfo.instance.isGoogleStore()) {
                    // 인앱결제 실행
                    iapApproval(itemId.toString())
                    return
                }
                // Builds the accessible coin text from the plural resource, with purchasedAmount
                // used both to pick the plural form and as the number.
                coinText =
                    requireContext().resources.getQuantityString(
                        R.plurals.a11y_purchase_coin_text,
                        data.purchasedAmount,
                        data.purchasedAmount
                    )
                val freeCntString =
                    getStringFromRes(
                        R.string.a11y_purchase_coin_free_cnt_text,
                        "${data.freeAmount}"
                    )
                // The free-coin text is added only when freeAmount is non-zero. Example: 100
                // purchased and 10 free gives the text for 100 followed by the free text filled
                // with "10".
                if (data.freeAmount != 0) coinText = coinText.plus(freeCntString)
                // This fragment is both the host and the listener of the sheet, so the sheet's
                // choice comes back through the three-argument iapApproval override.
                coinPriceText = data.priceValue
                //결제방법 선택바텀시트
                PurchaseTypeSelectSheetDialog.newInstance(
                    itemId.toString(),
                    coinText,
                    coinPriceText
                ).show(
                    fragment = this@PurchaseCoinListFragment,
                    listener = this@PurchaseCoinListFragment
                )
            }
        })

        // Loading starts before the billing listener is registered; both steps run on every view
        // creation.
        setData()
        // Sets this fragment as the event listener in BillingHolder and then hands BillingHolder's
        // updates listener to CynoVioIap; onDestroy unregisters it.
        BillingHolder.iapEventListener = this
        CynoVioIap.registerPurchasesUpdatedListener(BillingHolder.purchasesUpdatedListener)

        // Talkback 대응
        view.apply {
            // Lets the root view take focus so that TalkBack starts on this screen.
            isFocusableInTouchMode = true
            requestFocus()
        }
    }

    override fun resultActivity(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 90 from the guest sign-in is handled, and the result code and data are
        // ignored.
        when (requestCode) {
            90 -> {
                activity?.finish()
            }
        }
    }

    fun setData() {
        // Runs in lifecycleScope, so the job is cancelled with the fragment's lifecycle. The
        // shimmer shows first and the 300 ms delay comes before any request.
        lifecycleScope.launch {
            showSampleData(true)
            delay(300)
            activity?.let { itAct ->
                if (StoreInfo.instance.getStoreLabel() == StoreLabel.ONE_STORE.label) {
                    // Builds whose store label equals StoreLabel.ONE_STORE use the server list
                    // alone and skip the store query.
                    Api.service.getPurchaseItem().send({ purchaseItems ->
                        sortCoinItem(purchaseItems.data.sortedSales() as MutableList<PurchaseItem>)
                    })
                } else {
                    // 상품정보요청
                    CynoVioIap.queryProductDetails(
                        itAct,
                        ProductDetailsResponseHandler()
                    )
                }
            }
        }
    }

    //결제유형별 정렬
    fun sortCoinItem(itemsList: List<PurchaseItem>) {
        // Sorts items into three buckets by type. Items whose type is not newbie, event or normal
        // appear in no section.
        val newbieArray = ObservableArrayList<PurchaseItem>()
        val eventArray = ObservableArrayList<PurchaseItem>()
        val normalArray = ObservableArrayList<PurchaseItem>()
        val sortedDataArray = arrayListOf<PurchaseSectionItem>()

        itemsList.forEach {
            // Each price string is parsed into toastPrice. A price that cannot be parsed throws
            // NumberFormatException and stops the whole sort.
            it.toastPrice = it.price.toFloat()
            when (it.type) {
                "newbie" -> {
                    newbieArray.add(it)
                }
                "event" -> {
                    eventArray.add(it)
                }
                "normal" -> {
                    normalArray.add(it)
                }
            }
        }

        // newbie
        if (newbieArray.isNotEmpty()) {
            // Sections are added in a fixed order of newbie, event and normal, each only if it has
            // items. Each section header takes its description from the first item in that bucket.
            sortedDataArray.add(
                PurchaseSectionItem(
                    PurchaseType.newbie.ordinal,
                    PurchaseType.newbie.name,
                    newbieArray.get(0).description,
                    newbieArray
                )
            )
        }

        // event
        if (eventArray.isNotEmpty()) {
            sortedDataArray.add(
                PurchaseSectionItem(
                    PurchaseType.event.ordinal,
                    PurchaseType.event.name,
                    eventArray.get(0).description,
                    eventArray
                )
            )
        }

        // normal
        if (normalArray.isNotEmpty()) {
            sortedDataArray.add(
                PurchaseSectionItem(
                    PurchaseType.normal.ordinal,
                    PurchaseType.normal.name,
                    normalArray.get(0).description,
                    normalArray
                )
            )
        }

        // Replaces the adapter's data with the new sections, then swaps the shimmer out for the
        // list.
        adapterCoin.newData = sortedDataArray
        showSampleData(false)
    }

    /**
     * true shows the animated placeholder and hides the list; false does the reverse.
     */
    private fun showSampleData(isShow: Boolean) {
        if (isShow) {
            binding.shimmerLayout.startShimmer()
            binding.shimmerLayout.visibility = View.VISIBLE
            binding.recyclerview.visibility = View.GONE
        } else {
            binding.shimmerLayout.stopShimmer()
            binding.shimmerLayout.visibility = View.GONE
            binding.recyclerview.visibility = View.VISIBLE
        }
    }

    //approval
    override fun iapApproval(productSeq: String, isInAppPurchase: Boolean, itemTypeCode: String) {
        // When isInAppPurchase is true, it runs the same approval as the one-argument iapApproval.
        // When it is false, a blank itemTypeCode selects plain Payco approval and any other value
        // selects the integrated Payco approval for that type code.
        if (isInAppPurchase) {//google purchase
            Api.service.getDistributionApproval(productSeq)
                .sendWithMessage({ iapProcess(it) }, { _, _, massage ->
                    showToast(massage)
                })
        } else {
            if (itemTypeCode.isBlank()) { //payco purchase
                Api.service.getDistributionPaycoApproval(productSeq).sendWithMessage({
                    // The token is stored before the web view opens, because completePurchase
                    // sends it back to the server.
                    purchaseToken = it.data.transaction.token
                    it.data.transaction.orderSheetUrl?.let {
                        val bundle = PaycoWebViewFragment.getBundle(it)
                        // The checkout page is added on top of the back stack inside
                        // purchase_coin_container. If the response has no order sheet URL, nothing
                        // opens but the loading dialog is still hidden.
                        parentFragmentManager.beginTransaction()
                            .addToBackStack(null)
                            .add(R.id.purchase_coin_container, PaycoWebViewFragment.newInstance(bundle))
                            .commit()
                    }

                    if (activity != null) {
                        LoadingDialogHelper.hideLoading()
                    }
                }, { _, _, message ->
                    showToast(message)
                })
            } else { //paycoIntegration purchase
                // Same as the plain branch, except the type code is sent and the loading dialog is
                // hidden before the web view is added.
                Api.service.getDistributionPaycoApproval(productSeq, itemTypeCode).sendWithMessage({
                    if (activity != null) {
                        LoadingDialogHelper.hideLoading()
                    }
                    purchaseToken = it.data.transaction.token
                    it.data.transaction.orderSheetUrl?.let {
                        val bundle = PaycoWebViewFragment.getBundle(it)
                        parentFragmentManager.beginTransaction()
                            .addToBackStack(null)
                            .add(R.id.purchase_coin_container, PaycoWebViewFragment.newInstance(bundle))
                            .commit()
                    }
                }, { _, _, message ->
                    showToast(message)
                })
            }
        }
    }

    //payco 결제 취소.
    fun cancelProcess(){
        // Runs when the cancel event is received, and only shows a fixed message.
        showToast("결제가 취소되었습니다.")
    }

    //payco completePurchase.
    fun completePurchase(){
        // On Google builds, completion needs no server call: it shows a toast and finishes the
        // activity after 500 ms.
        if (StoreInfo.instance.isGoogleStore()) {
            showToast(R.string.purchase_iap_success)
            util.delayed({
                activity?.let { it.finish() }
            }, 500)
        } else {
            //api call.
            Api.service.getDistributionPaycoPurchased(purchaseToken, itemId.toString()).sendWithMessage({
                // The server reports failure through a non-blank resultMessage; a blank one means
                // success.
                var message = ""
                if (!it.data.payment_result.resultMessage.isBlank()) {
                    message = it.data.payment_result.resultMessage
                    try {
                        try {
                            nclick(NClick.IAP_FAIL, value = "${itemId}_${message}&domain=")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (isAdded) {
                            // Shows the fail sheet with an empty code and the server message while
                            // attached, and a toast otherwise.
                            PurchaseFailSheetDialog.newInstance("", message).show(this)
                        } else {
                            showToast(message)
                        }
                    } catch (e: Exception) {
                        showToast(message)
                        e.printStackTrace()
                    }
                } else {//success
                    try {
                        nclick(NClick.IAP_SUCCESS, value = "${itemId}")
                        // Success analytics use the price and unit from the server's config in the
                        // response, not the values saved at tap time.
                        singularEvent(
                            itemId.toString(),
                            it.data.config.unit,
                            it.data.config.price.toFloat(),
                            it.data.payment_result.isFirstTimeCoinPurchased
                        )
                        //구글 플레이스토어 외에는 결제성공 후 바텀시트 노출
                        PurchaseSuccessSheetDialog.newInstance(coinText, coinPriceText).show(this)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showToast(getToStringFromRes(R.string.purchase_iap_success))
                    }
                }
            }, { _, _, message ->
                showToast(message)
            })
        }
    }

    //payco fail
    override fun failPaycoPurchase() {
        util.trace("### PAYCO 결제 : failPaycoPurchase")
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?) = PurchaseCoinListFragment()
    }

    /**
     * Holds the store label compared in setData to choose the loading path.
     */
    enum class StoreLabel(val label: String) {
        ONE_STORE("one_store")
    }
}
