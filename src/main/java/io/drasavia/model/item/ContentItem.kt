/*
 * ContentItem holds one title's metadata and derives display state from it. After the fields are
 * filled, sync() has to run: it sets the magazine, episode and novel flags, pushes them into every
 * chapter, and works out the gauge and sales-type labels and volume boundaries. getChapterList and
 * the text getters read that state. onClick uses it to route a tap: mature content goes through a
 * sign-in or adult-verification check, and anything else opens ContentActivity.
 * cellLibraryDescription builds a library cell subtitle chosen by uniqueCode.
 */
package io.drasavia.model.item

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import io.drasavia.R
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.core.BaseStoreInfo
import io.drasavia.core.DrasaviaApplication
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.formatDate
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.util
import io.drasavia.model.ContentType
import io.drasavia.model.ContentUnitType
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.ContentPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.comic.ContentActivity
import io.drasavia.ui.fragment.MatureVerificationFragment
import io.drasavia.ui.main.account.myaccount.AccountActivity
import io.drasavia.utils.getContext
import io.drasavia.utils.getFormatViewCount
import io.drasavia.utils.getQuantityTime

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Every field is mutable. isMagazine, isEpisode, isNovel, visibleGauge, salesTypeLabel and
 * visibleSalesType are overwritten by sync(), so their constructor values only hold until sync()
 * runs.
 */
data class ContentItem(
    var type: String,
    var id: Int,
    var name: String,
    var chapterUnit: String,
    var chapterFileFormat: String,
    var description: String,
    var status: String?,
    var badge: BadgeItem,
    var themeColor: String?,
    var original: Boolean,
    var exclusive: Boolean,
    var mature: Boolean,
    var totalViews: Long,
    var restrictedAge: Int?,
    var lastChapterPublishedAt: Date,
    var keyVisual: KeyVisualItem?,
    var thumbnails: List<ThumbnailItem>?,
    var authors: List<AuthorItem>?,
    var genres: List<GenreItem>?,
    var totalPurchasedChapters: Int,
    var publishDay: String,
    var publisherName: String,
    var orientation: String = "NONE",
    var adsEnabled: Boolean,
    var adsRentalEnabled: Boolean?,
    var rentalConfig: RentalConfig,
    var activity: ActivityContent,
    var inventory: InventoryItem,
    var chapters: MutableList<ChapterItem>?,
    var sns: SnsItem,
    var unlockExtensionRecommend: SectionItem?,
    var commentEnabled: Boolean,
    var rentExpireAt: Date,
    var isMagazine: Boolean = false,
    var isNovel: Boolean = false,
    var isEpisode: Boolean = true,
    var uniqueCode: String = "",
    var rankingValue: String,
    var isRanking: Boolean = false,
    var isEditModeFromLibrary: Boolean = false,
    var enableAccess: Boolean = true,
    var visibleGauge: Boolean = false,
    var visibleSalesType: Boolean = false,
    var salesTypeLabel: String = "",
) {

    /**
     * Authors whose role is the studio role are dropped. For example, authors A (writer), S
     * (studio) and B (artist) give "A, B".
     */
    val authorAll: String
        get () = if (authors == null) "" else authors!!.filter { it.role != AuthorRole.studio.name }.map { it.name }.joinToString(separator = ", ")

    val genreAll: String
        get () = if (genres == null) "" else genres!!.joinToString(separator = ", ") { it.name }

    val genrePrimary: String
        /**
         * Returns the name of the first genre marked primary. It returns "" when genres is null or
         * no genre is primary.
         */
        get () = if (genres == null) "" else genres!!.filter { it.primary }.let {
            if (it.isNotEmpty()) it[0].name else ""
        }

    val getAuthorToCell: String
        /**
         * The type is compared ignoring case, so "Comic" and "COMIC" also get the bare author
         * list. Every other type gets the author label, then " | ", then the list.
         */
        get () = if (type.equals("comic", ignoreCase = true)) authorAll else getToStringFromRes(R.string.author) + " | " + authorAll

    val getViewCount: String
        get() = getFormatViewCount(totalViews)

    /**
     * This is the same condition onClick checks inline before it lets a mature title open.
     */
    val requiredCertificatedMature: Boolean
        get() = mature && !UserPreference.certificatedMature

    val restrictedAgeText: String
        get() = when (restrictedAge) {
            12 -> getToStringFromRes(R.string.restricted_age_12)
            13 -> getToStringFromRes(R.string.restricted_age_13)
            14 -> getToStringFromRes(R.string.restricted_age_14)
            15 -> getToStringFromRes(R.string.restricted_age_15)
            16 -> getToStringFromRes(R.string.restricted_age_16)
            17 -> getToStringFromRes(R.string.restricted_age_17)
            18 -> getToStringFromRes(R.string.restricted_age_18)
            19 -> getToStringFromRes(R.string.restricted_age_19)
            else -> getToStringFromRes(R.string.restricted_age)
        }

    fun getAuthor(cnt: Int): String {
        // Studio-role authors are excluded, and the result is cut to the first cnt names. With
        // four authors and cnt 2 you get two names; with cnt 10 you get all four.
        val authors = this.authors
            ?.filter { it.role != AuthorRole.studio.name }
            ?.map { it.name } ?: return ""
        return if (authors.isNotEmpty()) authors.subList(0, if (authors.size <= cnt) authors.size else cnt).joinToString(", ") else ""
    }

    @JvmOverloads
    fun getAuthor(role: AuthorRole? = null): String {
        // When role is null, the filter compares against "", so it only matches authors whose role
        // string is empty.
        val name = this.authors?.filter {
            it.role == (role?.name ?: "")
        }?.getOrNull(0)?.name
        // falls back to the first author when no author has the requested role
        return if (name.isNullOrEmpty()) this.authors?.getOrNull(0)?.name ?: "" else name
    }

    /**
     * The getter never reads the backing field. Every access re-sorts the chapters and rewrites
     * their isListTopChapter and isBorderSizeFull flags as a side effect.
     */
    var getChapterList: List<ChapterItem> = emptyList()
        get() {
            // Sorting descending by sort puts the highest sort first. That order is kept when
            // isSortNew says so; otherwise it is reversed to ascending.
            val chapter = chapters?.sortedByDescending { it.sort } ?: return emptyList()
            return (if (ContentPreference.isSortNew(this)) chapter else chapter.reversed()).apply {
                forEachIndexed { ix, it ->
                    it.isListTopChapter = ix == 0
                    if (it.isEpisode) {
                        val nextOne = getOrNull(ix + 1)
                        // An episode gets a full border when it is the last item or the next item
                        // belongs to another volume. Volume ids [1, 1, 2] give false, true, true.
                        it.isBorderSizeFull = nextOne == null || it.volumeId != nextOne.volumeId
                    }
                }
            }
        }

    /**
     * The color is accepted with or without a leading '#', so "FF0000" is parsed as "#FF0000". A
     * null color, or one that Color.parseColor rejects, falls back to colorPrimary.
     */
    val themeColorValue: Int
        get()
            = try {
            themeColor?.let {
                if (it.startsWith("#")) Color.parseColor(it)
                else Color.parseColor("#$it")
            } ?: util.getColorFromRes(this, R.color.colorPrimary)
        } catch (e: Exception) {
            util.getColorFromRes(this, R.color.colorPrimary)
        }

    val thumbnailCover: String
        get()
            = thumbnails?.let {
            if (it.isNotEmpty())
                // Returns the url of the first thumbnail whose type is "cover", or "" when there
                // is no such thumbnail or its url is null.
                it.filter { it_ -> it_.type == "cover" }.let { if (it.isNotEmpty()) it[0].url?.let { it_ -> it_ } ?: "" else "" }
            else ""
        } ?: ""

    fun cellLibraryDescription(context: Context): String {
        var result = ""
        when (uniqueCode) {
            "subscribed" -> {
                try {
                    // diff is in seconds, and TimeUnit.convert truncates to whole days. 31 days
                    // and 5 hours gives 31, which is over 30, so an absolute date is shown.
                    // Exactly 30 days still shows relative time.
                    val diff = (Date().time - lastChapterPublishedAt.time) / 1000
                    val diffDay = TimeUnit.DAYS.convert(diff, TimeUnit.SECONDS)
                    if (diffDay.toInt() > 30) {
                        result = util.getStringFromRes(this, R.string.format_update, lastChapterPublishedAt.formatDate(AppPreference.getLocaleCode()))
                    } else {
                        result = getQuantityTime(context, diff)
                            .ifEmpty { "1 ${getToStringFromRes(R.string.time_day)}" }
                        result = util.getStringFromRes(this, R.string.format_updated, result)
                    }
                } catch (e: Exception) {
                    // Any exception returns the text built so far, which is "" unless an earlier
                    // step already set it.
                    return result
                }
            }
            "unlocked" -> {
                // Both 0 and 1 take the singular label, so 0 purchases reads as 0 followed by the
                // singular word.
                val purchasedChapters = when (totalPurchasedChapters) {
                    0, 1 -> util.getStringFromRes(this, R.string.book)
                    else -> util.getStringFromRes(this, R.string.books)
                }
                result = "$totalPurchasedChapters $purchasedChapters"
            }
            "recent" -> {
                try {
                    val lastReadAt = activity?.lastReadAt ?: return result
                    val diff = (Date().time - lastReadAt.time) / 1000
                    val diffDay = TimeUnit.DAYS.convert(diff, TimeUnit.SECONDS)
                    if (diffDay.toInt() > 30) {
                        result = lastReadAt.formatDate(AppPreference.getLocaleCode())
                    } else {
                        result = getQuantityTime(context, diff)
                            .ifEmpty { "1 ${getToStringFromRes(R.string.time_day)}" }
                        result = util.getStringFromRes(this, R.string.format_last_read, result)
                    }
                } catch (e: Exception) {
                    return result
                }
            }
            "rented" -> {
                try {
                    val rentExpireAt = rentExpireAt ?: return result
                    // A non-positive expiry time is treated as no rental, and the method returns
                    // "".
                    if (rentExpireAt.time <= 0) return result
                    result = getQuantityTime(context, (rentExpireAt.time - Date().time) / 1000)
                        .ifEmpty { "1 ${getToStringFromRes(R.string.time_day)}" }
                    result = context.getString(R.string.format_remain, result)
                } catch (e: Exception) {
                    return result
                }
            }
            else -> {
                // An unrecognized uniqueCode skips the shared return and gives the raw view count,
                // not the getFormatViewCount text.
                return totalViews.toString()
            }
        }
        return result
    }

    fun onClick(context: Context, view: View) {
        // In library edit mode a tap must not navigate, so it returns at once.
        if (isEditModeFromLibrary) return
        if (mature && !UserPreference.certificatedMature) {
            // Guests are sent to the sign-in screen with the sign-up and warning-popup flags set.
            // NEW_TASK is added because the context comes from getContext() and not from the
            // caller's activity.
            if (UserPreference.isGuest()) {
                getContext()?.let {
                    val intent = Intent(it, AccountActivity::class.java)
                    intent.putExtras(bundleOf(
                            AccountActivity.FRAGMENT_INTENT_KEY to "SIGNIN",
                            AccountActivity.IS_SHOW_SIGNUP to true,
                            AccountActivity.IS_SHOW_WARRING_POPUP to true))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    it.startActivity(intent)
                }
            }
            else {
                // Signed-in users get a fresh mature status from the server. Only when the server
                // still reports them as uncertified do they see either a re-certification dialog
                // for an expired verification or the verification screen directly.
                Api.service.getProfileMature().send({
                    if (!it.data.mature.certificatedMature) {
                        val adult = it.data.mature.adultVerification?.status ?: ""
                        if (adult == "expired") {
                            CGDialog(context, false).set(
                                    null,
                                    getToStringFromRes(R.string.certified_adult_description),
                                    getToStringFromRes(R.string.alert_message_certified_again),
                                    getToStringFromRes(R.string.alert_button_confirm),
                                    {
                                        val extras = Bundle().apply {
                                            putString("FRAGMENT", MatureVerificationFragment::class.java.canonicalName)
                                        }
                                        getContext()?.let { ctx ->
                                            val intent = Intent(ctx, EmptyActivity::class.java)
                                            intent.putExtras(extras)
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            ctx.startActivity(intent)
                                        }
                                    }
                            ).show()
                        } else {
                            val extras = Bundle().apply {
                                putString("FRAGMENT", MatureVerificationFragment::class.java.canonicalName)
                            }
                            getContext()?.let { ctx ->
                                val intent = Intent(ctx, EmptyActivity::class.java)
                                intent.putExtras(extras)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                ctx.startActivity(intent)
                            }
                        }
                    }
                })
            }
            // In every mature-gated path the title itself is not opened by this tap.
            return
        }

        // The click is logged before ContentActivity starts.
        nclick(NClick.CONTENT, id, contentType = type)
        val intent = Intent(context, ContentActivity::class.java).apply {
            putExtras(bundleOf(
                    ContentActivity.INTENT_CONTENT_TYPE to this@ContentItem.type,
                    ContentActivity.INTENT_CONTENT_ID to id,
                    ContentActivity.INTENT_CONTENT_COLOR to themeColorValue))
        }
        context.startActivity(intent, null)
    }

    /**
     * Matches three type codes, including plain novel. The isMagazine flag that sync() sets covers
     * only magazine_comic.
     */
    fun isMagazineContent(): Boolean {
        return type == ContentType.magazine_comic.code || type == ContentType.magazine_novel.code || type == ContentType.novel.code
    }

    fun isNovelContents(): Boolean {
        return type == ContentType.novel.code || type == ContentType.magazine_novel.code
    }

    /**
     *  content item을 한번 정리합니다.
     */
    fun sync() {
        // recoverable must override gaugeUsable before the chapter loop and visibleGauge read it.
        rentalConfig.run {
            recoverable?.let { gaugeUsable = it }
        }
        // These flags have to be set before the chapter loop below copies them into each chapter.
        isMagazine = type == ContentType.magazine_comic.code
        isEpisode = chapterUnit == ContentUnitType.episodes.code
        isNovel = type == ContentType.novel.code || type == ContentType.magazine_novel.code
        chapters?.let { items ->
            items.forEach { item ->
                util.trace("#### rentalPeriod 02")
                // Only a positive rentalPeriod is turned into text and stored on each chapter as "
                // (text)". A null or zero period leaves the chapter's value unchanged.
                rentalConfig.rentalPeriod?.toLong()?.takeIf { 0.toLong() < it }?.let {
                    DrasaviaApplication.getContext()
                        ?.run { getQuantityTime(this, it) }
                        ?.run { item.rentalPeriod = " (${this})" }
                }
            }
        }
        chapters?.forEach {
            it.isMagazine = isMagazine
            it.isEpisode = isEpisode
            it.isNovel = isNovel
            // Each chapter starts with both flags true. The volume pass below and getChapterList
            // narrow them later.
            it.isFirstFromVolume = true
            it.isBorderSizeFull = true
            it.sync(rentalConfig.gaugeUsable, rentalConfig.ticketUsable)
        }
        chapters?.let {
            // The gauge shows only when the gauge is usable and at least one non-free chapter
            // allows renting with "gauge". If chapters is null, the earlier value stays.
            visibleGauge = rentalConfig.gaugeUsable && it.any { it.salesConfig.rentAllowedWith.contains("gauge") && !it.salesConfig.free }
        }
        // The label is cleared first so that calling sync() twice does not append to it twice.
        salesTypeLabel = ""
        // Only this service type builds a label. Non-free rentable chapters add the wait-free
        // text, and non-free purchasable chapters add the episode text, joined with "/" when both
        // apply.
        if (StoreInfo.getInstance().getAppServiceType() == BaseStoreInfo.AppServiceType.kr_drasavia) {
            chapters?.let {
                if (it.any { it.salesConfig.rentAllowedWith.isNotEmpty() && !it.salesConfig.free}) {
                    salesTypeLabel = getToStringFromRes(R.string.wait_free)
                }
            }
            chapters?.let {
                if (it.any { it.salesConfig.purchaseAllowedWith.isNotEmpty() && !it.salesConfig.free}) {
                    if (0 < salesTypeLabel.length) {
                        salesTypeLabel = salesTypeLabel + "/"
                    }
                    salesTypeLabel = salesTypeLabel + getToStringFromRes(R.string.episode_unit_full)
                }
            }
            visibleSalesType = chapters?.let { it.any { it.salesConfig.rentAllowedWith.isNotEmpty() } } ?: false
        }
        // Visibility ends up following whether the label is empty.
        visibleSalesType = salesTypeLabel.isNotEmpty()

        // For magazine episodes, only the first chapter of each consecutive run of the same
        // volumeId keeps isFirstFromVolume. Ids [5, 5, 7, 5] give true, false, true, true.
        // Starting prevId at -1 marks the first chapter unless its volumeId is -1.
        if (isEpisode && isMagazine) {
            chapters?.let {
                var prevId = -1
                it.forEach { item ->
                    if (item.volumeId != prevId) {
                        prevId = item.volumeId
                        item.isFirstFromVolume = true
                    } else {
                        item.isFirstFromVolume = false
                    }
                }
            }
        }
    }

}
