/*
 * Sends Retrofit calls through helpers that first check for a maintenance window, then run the
 * call on a background coroutine and hand the outcome to an ApiCallBack on the main thread. Every
 * helper builds an ApiCallBack subclass and ends in send(callback), which either opens the
 * maintenance screen and stops, or launches sendSuspend. The helper overrides call
 * super.onComplete or super.onFail first and then the caller's lambdas. Api's companion supplies
 * ApiService instances for the stored server domain, and ApiService declares the HTTP endpoints
 * whose Calls these helpers send.
 */
package io.drasavia.network

import android.content.Intent
import android.os.Bundle

import io.drasavia.library.extensions.compareCurrentMilliseconds
import io.drasavia.network.base.ApiCallBack
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.serverDomain
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.main.account.setting.MaintenanceFragment
import io.drasavia.utils.getContext
import io.drasavia.utils.readJsonFromFile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import io.drasavia.core.Config
import io.drasavia.model.AuthorizeUrlModel
import io.drasavia.model.CategoryModel
import io.drasavia.model.CertificationModel
import io.drasavia.model.CoinExpireModel
import io.drasavia.model.CoinHistoryModel
import io.drasavia.model.CommentModel
import io.drasavia.model.ConfigModel
import io.drasavia.model.ContentModel
import io.drasavia.model.ContentsModel
import io.drasavia.model.DefaultModel
import io.drasavia.model.DetailModel
import io.drasavia.model.DormantModel
import io.drasavia.model.EnterSpaceModel
import io.drasavia.model.EventsModel
import io.drasavia.model.ForegroundModel
import io.drasavia.model.HomeModel
import io.drasavia.model.InboxModel
import io.drasavia.model.LanguageModel
import io.drasavia.model.LibraryUpdateModel
import io.drasavia.model.MatureModel
import io.drasavia.model.MemberInventoryModel
import io.drasavia.model.MemberModel
import io.drasavia.model.MenuModel
import io.drasavia.model.MissionModel
import io.drasavia.model.PaycoResultModel
import io.drasavia.model.PointparkModel
import io.drasavia.model.ProfileModel
import io.drasavia.model.PurchaseModel
import io.drasavia.model.PurchaseResultModel
import io.drasavia.model.RelayAppToWebModel
import io.drasavia.model.SessionKeyModel
import io.drasavia.model.StaticJsonModel
import io.drasavia.model.TokenModel
import io.drasavia.model.TransactionModel
import io.drasavia.model.VersionModel
import io.drasavia.model.body.ContentBody
import io.drasavia.network.base.BaseApi
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/***
 * send with ignore error with call api
 */
fun <T> Call<T>.sendIgnoreErrorMessage() {
    // The only difference from the plain send() is passing true as ApiCallBack's second argument.
    // No lambdas are attached, so results reach only ApiCallBack's own handling.
    send(object : ApiCallBack<T>(this, true) {})
}

/***
 * send with call api with error message
 */

fun <T> Call<T>.sendWithMessage(complete: (T) -> Unit, fail: ((url: String, code: Int, message: String) -> Unit)? = null) {
    // super.onComplete and super.onFail run before the caller's lambdas, so ApiCallBack's own
    // handling always happens first. fail is optional and skipped when null.
    send(object : ApiCallBack<T>(this) {
        override fun onComplete(body: T) {
            super.onComplete(body)
            complete(body)
        }

        // The failure lambda gets the same url, code and message that ApiCallBack received.
        override fun onFail(url: String, code: Int, message: String) {
            super.onFail(url, code, message)
            fail?.invoke(url, code, message)
        }
    })
}

/***
 * send with call api and run background
 */

fun <T> Call<T>.sendFromBackGround(complete: (T) -> Unit, fail: ((url: String, code: Int, message: String) -> Unit)? = null) {
    // Threading matches the other helpers: this also ends in send(callback), and the callbacks
    // still run on the main thread. It differs from sendWithMessage only in building ApiCallBack
    // with true, as sendIgnoreErrorMessage does.
    send(object : ApiCallBack<T>(this, true) {
        override fun onComplete(body: T) {
            super.onComplete(body)
            complete(body)
        }

        override fun onFail(url: String, code: Int, message: String) {
            super.onFail(url, code, message)
            fail?.invoke(url, code, message)
        }
    })
}

/***
 * just send call api without any callback
 */

fun <T> Call<T>.send() {
    // With no overrides, ApiCallBack's default handlers are the only reaction to the result.
    send(object : ApiCallBack<T>(this) {})
}

/***
 *  send with call api and invoke complete, or fail when error
 */

fun <T> Call<T>.send(complete: (T) -> Unit, fail: (() -> Unit)? = null) {
    // Here fail takes no arguments, so callers of this form never see the url, code or message.
    // Those still go to super.onFail first.
    send(object : ApiCallBack<T>(this) {
        override fun onComplete(body: T) {
            super.onComplete(body)
            complete(body)
        }

        override fun onFail(url: String, code: Int, message: String) {
            super.onFail(url, code, message)
            fail?.invoke()
        }
    })
}

/***
 *  send with call api and invoke complete; the form a single trailing lambda takes
 */

fun <T> Call<T>.send(complete: (T) -> Unit) = send(complete, null)

/**
 * This is the common end of every helper, so the maintenance check and the threading below apply
 * to all of them.
 */
fun <T> Call<T>.send(callback: ApiCallBack<T>) {
    // Only the maintenance check and screen launch are guarded. If they throw, the trace is
    // printed and the request is sent anyway.
    try {
        // When compareCurrentMilliseconds on the stored maintenance time returns true, the request
        // is dropped. The maintenance screen opens and the callback is never called, so a caller
        // waiting on complete or fail gets neither.
        if (AppPreference.lastRequestMaintenanceTime.compareCurrentMilliseconds()) {
                val jsonString = readJsonFromFile()
                // If getBundle gives null, an empty bundle is used, so EmptyActivity still
                // receives the fragment class name under FRAGMENT.
                val bundle = MaintenanceFragment.getBundle(jsonString) ?: Bundle()
                bundle.putString("FRAGMENT", MaintenanceFragment::class.java.canonicalName)
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
                // Activity. If getContext() is null nothing opens, but the return below still
                // drops the request.
                getContext()
                    ?.startActivity(Intent(getContext(), EmptyActivity::class.java).apply {
                        putExtras(bundle)
                    }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // A fresh scope with its own Job is made per request and stored nowhere, so nothing here can
    // cancel a request once launched.
    CoroutineScope(Dispatchers.Default + Job()).launch {
        // execute() blocks the thread, so the work moves to the IO dispatcher instead of staying
        // on Default.
        withContext(Dispatchers.IO) {
            sendSuspend(this@send, callback)
        }
    }
}


/***
 * the same sends, called with the call as their first argument
 */
@JvmName("sendCall")
fun <T> send(call: Call<T>) = call.send()

/**
 * On the JVM, each extension Call<T>.send... and the matching top-level form compile to static
 * methods with the same parameters. Each top-level form therefore needs its own JvmName to avoid a
 * clash. Reusing sendCall for this form is fine because its parameter list differs from the
 * one-argument form.
 */
@JvmName("sendCall")
fun <T> send(call: Call<T>, complete: (T) -> Unit, fail: (() -> Unit)? = null) = call.send(complete, fail)

@JvmName("sendCallWithMessage")
fun <T> sendWithMessage(call: Call<T>, complete: (T) -> Unit, fail: ((url: String, code: Int, message: String) -> Unit)? = null) =
    call.sendWithMessage(complete, fail)

/**
 * This only forwards to call.sendFromBackGround, so both spellings behave the same.
 */
@JvmName("sendCallFromBackGround")
fun <T> sendFromBackGround(call: Call<T>, complete: (T) -> Unit, fail: ((url: String, code: Int, message: String) -> Unit)? = null) =
    call.sendFromBackGround(complete, fail)

/***
 * runs the call on the calling (background) thread and hands its answer, or its failure, to the
 * callback on the main thread
 */
suspend fun <T> sendSuspend(call: Call<T>, callback: ApiCallBack<T>) {
    // execute() runs the request synchronously on the current thread. A Retrofit Call can run only
    // once, so sending the same Call twice throws here and the error is reported through
    // onFailure.
    val response = try {
        call.execute()
    } catch (e: Exception) {
        // Both outcomes switch to Dispatchers.Main, so callbacks may touch views. The early return
        // keeps onResponse from running after a failure.
        withContext(Dispatchers.Main) { callback.onFailure(call, e) }
        return
    }
    // Any received response, including an HTTP error status, goes to onResponse. Only thrown
    // exceptions, such as I/O errors, reach onFailure.
    withContext(Dispatchers.Main) { callback.onResponse(call, response) }
}

/**
 * Api adds only a companion, and getService on base builds every ApiService it hands out.
 */
class Api : BaseApi() {
    companion object {
        // The getters always build the service for the current server domain; the stored value is only written by the setters.
        var service: ApiService = base.getService(AppPreference.serverDomain, ApiService::class.java)
            get() = base.getService(AppPreference.serverDomain, ApiService::class.java)

        /**
         * This is the same as service, except that getService gets false as a third argument.
         */
        var id: ApiService = base.getService(AppPreference.serverDomain, ApiService::class.java, false)
            get() = base.getService(AppPreference.serverDomain, ApiService::class.java, false)

        /**
         * Builds a service against the given base URL instead of the stored server domain, so
         * relative paths below resolve against that URL.
         */
        fun customService(url: String = "http://localhost"): ApiService {
            return base.getService(url, ApiService::class.java)
        }
    }

    /**
     * Retrofit turns each method into an unsent Call, which goes out only through one of the send
     * helpers above. A path with a leading slash starts from the host root and drops any path in
     * the base URL. A path without one is appended to the base URL's path.
     */
    interface ApiService {
        enum class SessionType {
            LOGIN,
            SIGN_UP,
            ID_CHANGE,
            CHANGE_PASSWORD,
            CHECK_PASSWORD,
            RESET_PASSWORD
        }

        /**
         * Retrofit fills the path with the enum's toString, so the URL ends in the constant's
         * name, for example member/rsa/LOGIN.
         */
        @GET("member/rsa/{sessionType}")
        fun getSessionKey(@Path("sessionType") sessionType: SessionType): Call<SessionKeyModel>

        @FormUrlEncoded
        @PUT("member/signup")
        fun memberSignup(
            @Field("email") email: String,
            @Field("nickname") nickname: String,
            @Field("sessionKey") sessionKey: String,
            @Field("rsaEncryptedString") rsaEncryptedString: String,
            @Field("cellPhone") cellPhone: String,
            @Field("termsOfUse") termsOfUse: String,
            @Field("privacyPolicy") privacyPolicy: String,
            @Field("privacyCollectionAndUse") privacyCollectionAndUse: String,
            @Field("allowedMarketingNotification") allowedMarketingNotification: String,
            @Field("allowedAdvertisement") allowedAdvertisement: String
        ): Call<MemberModel>

        /**
         * sessionKey and rsaEncryptedString are sent as a pair here, as in memberSignup,
         * changeMemberPassword, changeMemberEmail, postCheckDormantPassword,
         * postConvertDrasaviaLegacyGuestToMember and memberMappingCallback.
         */
        @FormUrlEncoded
        @POST("member/signin")
        fun memberSignin(
            @Field("email") email: String,
            @Field("sessionKey") sessionKey: String,
            @Field("rsaEncryptedString") rsaEncryptedString: String
        ): Call<MemberModel>

        @FormUrlEncoded
        @PUT("member/guest/recovery")
        fun guestRecovery(@Field("refreshToken") refreshToken: String): Call<MemberModel>

        /**
         * Retrofit leaves out only null fields, so privacyCollectionAndUse is always sent, even at
         * its default.
         */
        @FormUrlEncoded
        @POST("member/guest/register")
        fun guestRegister(
            @Field("guestTermsOfUse") guestTermsOfUse: String,
            @Field("termsOfUse") termsOfUse: String,
            @Field("privacyPolicy") privacyPolicy: String,
            @Field("guestPrivacyCollectionAndUse") guestPrivacyCollectionAndUse: String,
            @Field("privacyCollectionAndUse") privacyCollectionAndUse: String = "",
            @Field("allowedMarketingNotification") allowedMarketingNotification: String,
            @Field("allowedAdvertisement") allowedAdvertisement: String
        ): Call<MemberModel>

        /**
         * This DELETE has no body, so the email travels as a query parameter.
         */
        @DELETE("member/profile/password")
        fun deleteMemberPassword(@Query("email") email: String): Call<DefaultModel>

        @FormUrlEncoded
        @PUT("member/profile/password")
        fun changeMemberPassword(
            @Field("sessionKey") sessionKey: String,
            @Field("rsaEncryptedString") rsaEncryptedString: String
        ): Call<MemberInventoryModel>

        @DELETE("member/{category}")
        fun memberDelete(@Path("category") category: String): Call<DefaultModel>

        /**
         * The caller builds the part, so its form name, file name and media type all come from the
         * MultipartBody.Part.
         */
        @Multipart
        @PUT("/member/profile/avatar")
        fun setAvatar(@Part file: MultipartBody.Part): Call<DefaultModel>

        @DELETE("/member/profile/avatar")
        fun deleteAvatar(): Call<DefaultModel>

        @FormUrlEncoded
        @PUT("member/profile/nickname")
        fun changeMemberNickname(@Field("nickname") nickname: String): Call<DefaultModel>


        @GET("/member/profile/mature")
        fun getProfileMature(): Call<MatureModel>

        @PUT("/member/profile/mature/accept/{acceptMature}")
        fun putMatureAccept(@Path("acceptMature") acceptMature: String): Call<DefaultModel>

        @FormUrlEncoded
        @PUT("member/profile/market-info-agree")
        fun putMarketInfoAgree(@Field("marketInfoAgree") marketInfoAgree: String): Call<DefaultModel>


        @PUT("member/profile/notify/email/{toggleStatus}")
        fun putNotifyEmail(@Path("toggleStatus") toggleStatus: String): Call<DefaultModel>

        /**
         * Int path values such as contentId are written into the URL with toString.
         */
        @POST("library/subscribed/{contentType}/{contentId}")
        fun postSubscribed(@Path("contentType") contentType: String, @Path("contentId") contentId: Int): Call<DefaultModel>


        /**
         * encoded = true inserts the keyword unescaped, so a value containing slashes spans
         * several path segments.
         */
        @GET("menu/{keyword}")
        fun getMenu(@Path("keyword", encoded = true) keyword: String): Call<MenuModel>

        /**
         * The three {apipath} methods take a whole relative path from the caller and differ only
         * in the model the response is parsed into. getListContentModel also adds pageNo and
         * pageSize, with pageSize defaulting to Config.pagedListPageSize.
         */
        @GET("{apipath}")
        fun getListHomeModel(@Path("apipath", encoded = true) apipath: String): Call<HomeModel>

        @GET("{apipath}")
        fun getListEventModel(@Path("apipath", encoded = true) apipath: String): Call<EventsModel>

        @GET("{apipath}")
        fun getListContentModel(
            @Path("apipath", encoded = true) apipath: String,
            @Query("pageNo") pageNo: Int = 0,
            @Query("pageSize") pageSize: Int = Config.pagedListPageSize
        ): Call<ContentsModel>

        /**
         * The library segment is inserted unescaped like apipath. orderType, pageNo and pageSize
         * are always sent as query parameters.
         */
        @GET("library/{library}")
        fun getLibrary(
            @Path("library", encoded = true) library: String, @Query("orderType") orderType: String = "",
            @Query("pageNo") pageNo: Int = 0,
            @Query("pageSize") pageSize: Int = Config.pagedListPageSize
        ): Call<ContentsModel>

        @GET("/app/config")
        fun getConfig(): Call<ConfigModel>

        @GET("/app/config/category")
        fun getConfigCategory(): Call<CategoryModel>

        /**
         * android.json has no leading slash, so it is read relative to the base URL's path.
         * Through customService, it comes from whatever URL was passed.
         */
        @GET("android.json")
        fun getStaticJson(): Call<StaticJsonModel>

        @GET("/app/config/version")
        fun getVersion(): Call<VersionModel>

        @GET("app/config/language")
        fun getLanguage(): Call<LanguageModel>

        @HTTP(path = "library/recent", method = "DELETE", hasBody = true)
        fun deleteRecent(@Body contentBody: List<ContentBody>): Call<DefaultModel>

        /**
         * This uses the same DELETE-with-body form as deleteRecent, on the subscribed list.
         */
        @HTTP(path = "library/subscribed", method = "DELETE", hasBody = true)
        fun deleteSubscribed(@Body contentBody: List<ContentBody>): Call<DefaultModel>

        @GET("coin/sales/config")
        fun getPurchaseItem(): Call<PurchaseModel>

        /**
         * With no parameters, this POST goes out with an empty request body, as do the other
         * parameterless POST and PUT methods below.
         */
        @POST("coin/distribution/recovery")
        fun getDistributionRecovery(): Call<PurchaseModel>

        @GET("coin/history/{code}")
        fun getCoinUsedHistory(@Path("code") code: String): Call<CoinHistoryModel>

        /**
         * day defaults to 0 and is written into the path.
         */
        @GET("/coin/expire/{day}")
        fun getCoinExpireList(@Path("day") day: Int = 0): Call<CoinExpireModel>

        @POST("coin/transaction/token")
        fun getCoinToken(): Call<TransactionModel>


        @FormUrlEncoded
        @POST("coin/distribution/approval")
        fun getDistributionApproval(@Field("productSeq") productSeq: String): Call<TransactionModel>

        /**
         * purchasedTime is a Long and is sent as its decimal text, alongside the string fields.
         */
        @FormUrlEncoded
        @POST("coin/distribution/purchased")
        fun getDistributionPurchased(
            @Field("token") token: String,
            @Field("paymentSeq") paymentSeq: String,
            @Field("productSeq") productSeq: String,
            @Field("currency") currency: String,
            @Field("price") price: String,
            @Field("accessToken") accessToken: String,
            @Field("purchasedTime") purchasedTime: Long
        ): Call<PurchaseResultModel>

        /**
         * Both overloads post to the same approval path. This one leaves out paymentType, and the
         * next one adds it.
         */
        @FormUrlEncoded
        @POST("coin/distribution/payco/approval")
        fun getDistributionPaycoApproval(@Field("productSeq") productSeq: String): Call<TransactionModel>

        @FormUrlEncoded
        @POST("coin/distribution/payco/approval")
        fun getDistributionPaycoApproval(
            @Field("productSeq") productSeq: String,
            @Field("paymentType") paymentType: String
        ): Call<TransactionModel>

        @FormUrlEncoded
        @POST("/coin/distribution/payco/result")
        fun getDistributionPaycoPurchased(
            @Field("token") token: String,
            @Field("productSeq") productSeq: String
        ): Call<PaycoResultModel>


        @GET("{contentCategory}/home")
        fun getHome(@Path("contentCategory") contentCategory: String = "all_comic"): Call<HomeModel>

        /**
         * The two getContent overloads share a name. This one adds a chapterUnit segment, and the
         * other stops at the content id.
         */
        @GET("{contentType}/{contentId}/{chapterUnit}")
        fun getContent(
            @Path("contentType") contentType: String,
            @Path("contentId") contentId: Int,
            @Path("chapterUnit") chapterUnit: String,
        ): Call<ContentModel>

        @GET("{contentType}/{contentId}")
        fun getContent(
            @Path("contentType") contentType: String, @Path("contentId") contentId: Int
        ): Call<ContentModel>

        /**
         * orderType is a path segment, and lastRespondedSeqNo has no default, so every call must
         * supply that query value.
         */
        @GET("{contentType}/{contentId}/chapter/{chapterId}/comment/{orderType}")
        fun getCommentList(
            @Path("contentType") contentType: String,
            @Path("contentId") contentId: Int,
            @Path("chapterId") chapterId: Int,
            @Path("orderType") orderType: String,
            @Query("lastRespondedSeqNo") lastRespondedSeqNo: String
        ): Call<CommentModel>

        /**
         * The history list and the author history list differ only in the authorUserId segment.
         * Their non-null default means lastRespondedPostedSeconds is always sent.
         */
        @GET("/comment/history")
        fun getCommentHistoryList(
            @Query("lastRespondedPostedSeconds") lastRespondedPostedSeconds: String = ""
        ): Call<CommentModel>

        @GET("/comment/history/author/{authorUserId}")
        fun getCommentAuthorHistoryList(
            @Path("authorUserId") authorUserId: String,
            @Query("lastRespondedPostedSeconds") lastRespondedPostedSeconds: String = ""
        ): Call<CommentModel>

        /**
         * position is nullable with a null default. Retrofit drops null fields, so position is
         * sent only when given, while the progression values are always required.
         */
        @FormUrlEncoded
        @POST("{contentType}/{contentId}/chapter/{chapterId}/read/{finished}")
        fun postReadChapterLocator(
            @Path("contentType") contentType: String,
            @Path("contentId") contentId: Int,
            @Path("chapterId") chapterId: Int,
            @Path("finished") finished: String = "",
            @Field("href") href: String,
            @Field("type") type: String,
            @Field("title") title: String = "",
            @Field("position") position: Int? = null,
            @Field("progression") progression: Double,
            @Field("totalProgression") totalProgression: Double
        ): Call<DefaultModel>

        /**
         * chapterFileSalesType is a plain path segment and is escaped like the other path values.
         */
        @GET("{contentType}/{contentId}/chapter/{chapterId}/{chapterFileSalesType}")
        fun getComicView(
            @Path("contentType") contentType: String,
            @Path("contentId") contentId: Int,
            @Path("chapterId") chapterId: Int,
            @Path("chapterFileSalesType") chapterFileSalesType: String,
        ): Call<DetailModel>

        @FormUrlEncoded
        @POST("{contentType}/{contentId}/chapter/{chapterId}/report/{category}")
        fun setChapterReport(
            @Path("contentType") contentType: String,
            @Path("contentId") titleId: Int,
            @Path("chapterId") articleNo: Int,
            @Path("category") code: String,
            @Field("issue") issue: String
        ): Call<DefaultModel>

        /**
         * This posts to the bare read path with an empty body. postReadChapterLocator adds a
         * finished segment and a form to the same prefix.
         */
        @POST("{contentType}/{contentId}/chapter/{chapterId}/read")
        fun setChapterReadHistory(
            @Path("contentType") contentType: String, @Path("contentId") titleId: Int, @Path("chapterId") articleNo: Int
        ): Call<DefaultModel>

        /**
         * token and price are required, while coinBackPrice is always sent because its default is
         * not null.
         */
        @FormUrlEncoded
        @POST("{contentType}/{contentId}/chapter/{chapterId}/unlock")
        fun postChapterUnlock(
            @Path("contentType") contentType: String,
            @Path("contentId") contentId: Int,
            @Path("chapterId") chapterId: Int,
            @Field("token") token: String,
            @Field("price") price: String,
            @Field("coinBackPrice") coinBackPrice: String = ""
        ): Call<DefaultModel>

        /**
         * chapterIds is one string field, so several chapters must be joined into a single value
         * by the caller.
         */
        @FormUrlEncoded
        @POST("{contentType}/{contentId}/chapter/unlock-all")
        fun postChapterUnlockAll(
            @Path("contentType") contentType: String,
            @Path("contentId") contentId: Int,
            @Field("chapterIds") chapterId: String,
            @Field("token") token: String,
            @Field("price") price: String,
            @Field("coinBackPrice") coinBackPrice: String = ""
        ): Call<DefaultModel>

        /**
         * The advertisement, gauge and ticket rentals take only path values and send an empty POST
         * body. Only rent-with-coin also posts a token and rentalPrice.
         */
        @POST("{contentType}/{contentId}/chapter/{chapterId}/rent-with-advertisement")
        fun postChapterForAd(
            @Path("contentType") contentType: String, @Path("contentId") contentId: Int,
            @Path("chapterId") chapterId: Int
        ): Call<DefaultModel>

        @POST("{contentType}/{contentId}/chapter/{chapterId}/rent-with-gauge")
        fun postChapterForFree(
            @Path("contentType") contentType: String, @Path("contentId") contentId: Int,
            @Path("chapterId") chapterId: Int
        ): Call<DefaultModel>

        /**
         * token and rentalPrice are both required form fields.
         */
        @FormUrlEncoded
        @POST("{contentType}/{contentId}/chapter/{chapterId}/rent-with-coin")
        fun postChapterWithCoin(
            @Path("contentType") contentType: String,
            @Path("contentId") contentId: Int,
            @Path("chapterId") chapterId: Int,
            @Field("token") token: String,
            @Field("rentalPrice") rentalPrice: String
        ): Call<DefaultModel>

        @POST("{contentType}/{contentId}/chapter/{chapterId}/rent-with-ticket")
        fun postChapterWithTicket(
            @Path("contentType") contentType: String,
            @Path("contentId") contentId: Int,
            @Path("chapterId") chapterId: Int
        ): Call<DefaultModel>


        /**
         * The RequestBody goes out as given, including its media type, and category is inserted
         * unescaped.
         */
        @POST("help/inquiry/{category}")
        fun sendInquiry(
            @Path("category", encoded = true) category: String,
            @Body body: RequestBody
        ): Call<DefaultModel>

        @GET("/certification/init")
        fun getCertification(): Call<CertificationModel>

        /**
         * With encoded = true, the code value is not escaped again, so it must already be
         * URL-encoded.
         */
        @GET("/certification/complete")
        fun getCertificationComplete(@Query("code", encoded = true) code: String): Call<DefaultModel>


        /**
         * This mixes a form body, holding query and contentType, with pageNo and pageSize in the
         * URL query.
         */
        @FormUrlEncoded
        @POST("search")
        fun getSearch(
            @Field("query") query: String,
            @Field("contentType") contentType: String = "",
            @Query("pageNo") pageNo: Int = 0,
            @Query("pageSize") pageSize: Int = Config.pagedListPageSize
        ): Call<ContentsModel>

        @GET("member/profile")
        fun getMemberProfile(): Call<ProfileModel>

        @GET("/member/signin/relay/app-to-web")
        fun getMemberSigninRelayAppToWeb(): Call<RelayAppToWebModel>


        /**
         * The dormant check uses the same email and session key pair as memberSignin but parses a
         * DormantModel.
         */
        @FormUrlEncoded
        @POST("/status/check-dormant-password")
        fun postCheckDormantPassword(
            @Field("email") email: String,
            @Field("sessionKey") sessionKey: String,
            @Field("rsaEncryptedString") rsaEncryptedString: String
        ): Call<DormantModel>

        @POST("/status/switch-member-to-dormant")
        fun postSwitchMemberToDormant(): Call<DefaultModel>

        @FormUrlEncoded
        @POST("/status/switch-dormant-to-member")
        fun postSwitchDormantToMember(
            @Field("neoIdUid") neoIdUid: String,
            @Field("responseTokenType") responseTokenType: String,
        ): Call<MemberModel>

        /**
         * Annotation order does not matter, because Retrofit reads POST and FormUrlEncoded from
         * the method as a whole.
         */
        @POST("{contentType}/{contentId}/chapter/{chapterId}/comment")
        @FormUrlEncoded
        fun postWriteComment(
            @Path("contentType") contentType: String,
            @Path("contentId") contentId: Int,
            @Path("chapterId") chapterId: Int,
            @Field("comment") comment: String
        ): Call<DefaultModel>

        @FormUrlEncoded
        @PUT("member/profile/email")
        fun changeMemberEmail(
            @Field("email") email: String,
            @Field("sessionKey") sessionKey: String,
            @Field("rsaEncryptedString") rsaEncryptedString: String
        ): Call<DefaultModel>

        /**
         * remarksDetail is always sent, because its default is not null.
         */
        @FormUrlEncoded
        @POST("{contentType}/comment/{commentId}/report/{category}")
        fun postReportComment(
            @Path("contentType") contentType: String,
            @Path("commentId") commentId: String,
            @Path("category") category: String,
            @Field("remarksDetail") remarksDetail: String = "",
        ): Call<DefaultModel>

        /**
         * Liking and deleting identify the comment by a String commentId plus the content type,
         * not by content or chapter.
         */
        @POST("{contentType}/comment/{commentId}/like")
        fun postLikeComment(
            @Path("contentType") contentType: String,
            @Path("commentId") commentId: String
        ): Call<DefaultModel>

        @DELETE("{contentType}/comment/{commentId}")
        fun deleteComment(
            @Path("contentType") contentType: String,
            @Path("commentId") commentId: String
        ): Call<DefaultModel>

        /**
         * This is a GET on the comment path with a permission suffix, and the answer is parsed as
         * a DefaultModel.
         */
        @GET("{contentType}/{contentId}/chapter/{chapterId}/comment/permission")
        fun getCheckPermission(
            @Path("contentType") contentType: String,
            @Path("contentId") contentId: Int,
            @Path("chapterId") chapterId: Int
        ): Call<DefaultModel>


        /**
         * type is escaped as a single path segment.
         */
        @GET("inbox/{type}")
        fun getInbox(
            @Path("type") type: String
        ): Call<InboxModel>

        @GET("inbox/gift/approval/{distributionType}/{itemConfigId}")
        fun getInboxApproval(
            @Path("distributionType") distributionType: String,
            @Path("itemConfigId") itemConfigId: Int
        ): Call<TokenModel>

        /**
         * Both putInboxReceive overloads use the same URL. This one has no body and sends an empty
         * PUT, and the next sends a token form field.
         */
        @PUT("inbox/gift/receive/{distributionType}/{itemConfigId}")
        fun putInboxReceive(
            @Path("distributionType") distributionType: String,
            @Path("itemConfigId") itemConfigId: Int,
        ): Call<DefaultModel>

        @PUT("inbox/gift/receive/{distributionType}/{itemConfigId}")
        @FormUrlEncoded
        fun putInboxReceive(
            @Path("distributionType") distributionType: String,
            @Path("itemConfigId") itemConfigId: Int,
            @Field("token") token: String
        ): Call<DefaultModel>

        @PUT("inbox/gift/receive")
        fun putInboxReceiveAll(): Call<DefaultModel>

        /**
         * inbox/mission is read with GET here and posted to by postInboxMission, and both parse a
         * MissionModel.
         */
        @GET("inbox/mission")
        fun putInboxMission(): Call<MissionModel>

        @POST("inbox/mission")
        fun postInboxMission(): Call<MissionModel>

        @PUT("/member/profile/password-expiration")
        fun putMemberProfilePasswordExpiration(): Call<DefaultModel>

        @FormUrlEncoded
        @PUT("/member/profile/cellphone")
        fun putMemberProfileCellphone(@Field("cellPhone") cellPhone: String): Call<DefaultModel>

        /**
         * The five consent fields default to Y. allowedMarketingNotification, allowedAdvertisement
         * and cellPhone have no default and must be passed.
         */
        @FormUrlEncoded
        @PUT("/member/consent")
        fun putMemberConsent(
            @Field("termsOfUse") termsOfUse: String = "Y",
            @Field("guestTermsOfUse") guestTermsOfUse: String = "Y",
            @Field("privacyPolicy") privacyPolicy: String = "Y",
            @Field("privacyCollectionAndUse") privacyCollectionAndUse: String = "Y",
            @Field("guestPrivacyCollectionAndUse") guestPrivacyCollectionAndUse: String = "Y",
            @Field("allowedMarketingNotification") allowedMarketingNotification: String,
            @Field("allowedAdvertisement") allowedAdvertisement: String,
            @Field("cellPhone") cellPhone: String
        ): Call<DefaultModel>


        @POST("offerwall/tapjoy/entry")
        fun postOfferwallEntry(): Call<DefaultModel>

        @POST("/offerwall/pointpark/init")
        fun postOfferwallPointpark(): Call<PointparkModel>

        /**
         * The token goes into the URL path and is escaped as one segment.
         */
        @GET("offerwall/pointpark/{token}")
        fun getOfferwallPointpark(@Path("token") token: String): Call<DefaultModel>

        @GET("google/entertainment-space")
        fun getEntertainmentSpace(): Call<EnterSpaceModel>

        @GET("/push/updated/content")
        fun getPushUpdated(): Call<LibraryUpdateModel>

        @POST("app/launched")
        fun appLaunched(): Call<DefaultModel>

        @POST("app/foregrounded")
        fun appForegrounded(): Call<ForegroundModel>

        @GET("/debug/401error")
        fun get401Error(): Call<DefaultModel>

        @FormUrlEncoded
        @PUT("/member/send/verify/token")
        fun putSendVerifyToken(@Field("email") email: String): Call<DefaultModel>

        /**
         * token is an Int and is sent as its decimal text.
         */
        @FormUrlEncoded
        @PUT("/member/check/verify/token")
        fun putCheckVerifyToken(
            @Field("email") email: String,
            @Field("token") token: Int
        ): Call<DefaultModel>

        /**
         * nightPushAgree is a Boolean and is sent as the text true or false.
         */
        @FormUrlEncoded
        @PUT("/member/profile/night-push-agree")
        fun putNightPushAgree(
            @Field("deviceToken") deviceToken: String,
            @Field("nightPushAgree") nightPushAgree: Boolean
        ): Call<RelayAppToWebModel>

        @GET("/member/external-idp/{externalIdpCode}/authorize-url")
        fun memberExternalIdpAuthorizeUrl(@Path("externalIdpCode") idp: String): Call<AuthorizeUrlModel>

        @FormUrlEncoded
        @POST("/member/external-idp/{externalIdpCode}/check")
        fun memberExternalIdpCheck(
            @Path("externalIdpCode") idp: String,
            @Field("idToken") token: String,
            @Field("accessToken") accessToken: String
        ): Call<AuthorizeUrlModel>

        /**
         * The consent fields are nullable, and those left null are dropped from the form.
         * allowedAdvertisement defaults to N, so it is sent unless the caller passes null.
         */
        @FormUrlEncoded
        @POST("/member/external-idp/{idp}/signup")
        fun memberExternalIdpSignUp(
            @Path("idp") idp: String,
            @Field("idToken") token: String,
            @Field("accessToken") accessToken: String,
            @Field("cellPhone") cellPhone: String? = null,
            @Field("termsOfUse") termsOfUse: String? = null,
            @Field("privacyPolicy") privacyPolicy: String? = null,
            @Field("privacyCollectionAndUse") privacyCollectionAndUse: String? = null,
            @Field("allowedMarketingNotification") allowedMarketingNotification: String? = null,
            @Field("allowedAdvertisement") allowedAdvertisement: String? = "N"
        ): Call<MemberModel>

        @FormUrlEncoded
        @POST("/member/external-idp/{idp}/signin")
        fun memberExternalIdpSignIn(
            @Path("idp") idp: String,
            @Field("idToken") token: String,
            @Field("accessToken") accessToken: String
        ): Call<MemberModel>

        @FormUrlEncoded
        @POST("/member/external-idp/{idp}/mapping")
        fun memberExternalIdpMapping(
            @Path("idp") idp: String,
            @Field("idToken") token: String,
            @Field("accessToken") accessToken: String
        ): Call<DefaultModel>

        /**
         * Removes the mapping created by memberExternalIdpMapping, which uses the same path.
         */
        @DELETE("/member/external-idp/{idp}/mapping")
        fun memberExternalIdpDelete(@Path("idp") idp: String): Call<DefaultModel>

        /**
         * All four notification flags are required and sent together in one PUT.
         */
        @FormUrlEncoded
        @PUT("/member/notification/config")
        fun memberNotificationConfig(
            @Field("allowMarketingPush") allowMarketingPush: String,
            @Field("allowGiftPush") allowGiftPush: String,
            @Field("allowSubscriptionPush") allowSubscriptionPush: String,
            @Field("allowEmailNotify") allowEmailNotify: String
        ): Call<DefaultModel>

        /**
         * Every migration call carries legacyNeoidUid. The conversions return a MemberModel, as
         * the normal sign-in and sign-up calls do.
         */
        @FormUrlEncoded
        @POST("/member/migration/convert/guest-to-guest")
        fun postConvertDrasaviaLegacyGuestToGuest(@Field("legacyNeoidUid") legacyNeoidUid: String): Call<MemberModel>

        @FormUrlEncoded
        @POST("/member/migration/convert/guest-to-external-idp/{idp}")
        fun postConvertDrasaviaLegacyGuestToExternalId(
            @Path("idp") idp: String,
            @Field("legacyNeoidUid") legacyNeoidUid: String,
            @Field("idToken") idToken: String,
            @Field("accessToken") accessToken: String
        ): Call<MemberModel>

        /**
         * This sends legacyNeoidAccessToken in place of the external idToken and accessToken pair
         * used by the conversion calls.
         */
        @FormUrlEncoded
        @POST("/member/migration/exchange/token")
        fun postConvertDrasaviaLegacyExchangeToken(
            @Field("legacyNeoidUid") legacyNeoidUid: String,
            @Field("legacyNeoidAccessToken") legacyNeoidAccessToken: String
        ): Call<MemberModel>

        /**
         * This combines legacyNeoidUid with the nickname, email and session key pair that
         * memberSignup also uses.
         */
        @FormUrlEncoded
        @POST("/member/migration/convert/guest-to-member")
        fun postConvertDrasaviaLegacyGuestToMember(
            @Field("legacyNeoidUid") legacyNeoidUid: String,
            @Field("nickname") nickname: String,
            @Field("email") email: String,
            @Field("sessionKey") sessionKey: String,
            @Field("rsaEncryptedString") rsaEncryptedString: String
        ): Call<MemberModel>

        /**
         * This posts the same email and session key pair as memberSignin but parses only a
         * DefaultModel.
         */
        @FormUrlEncoded
        @POST("/member/mapping")
        fun memberMappingCallback(
            @Field("email") email: String,
            @Field("sessionKey") sessionKey: String,
            @Field("rsaEncryptedString") rsaEncryptedString: String
        ): Call<DefaultModel>
    }
}
