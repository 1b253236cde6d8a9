/*
 * Defines the click-event names sent for analytics, plus a helper that generates constant
 * declarations for this enum. Each constant holds a short dotted name and a fullPath; by default,
 * fullPath is the shared prifix followed by that name, computed when the enum initializes. Both
 * properties are var, so they can be changed later. The instance nclick method passes the constant
 * itself, with content and chapter data, to the top-level nclick function. GET_DATA is a
 * standalone helper: it parses an embedded tab-separated table and writes declarations in this
 * enum's own format to util.trace.
 */
package io.drasavia.analysis

import io.drasavia.library.extensions.util

/**
 * The default fullPath is evaluated once per constant when the enum class initializes, so prifix
 * must be readable by then; for example, with prifix "sampleApp." the PUSH constant gets the
 * fullPath "sampleApp.push".
 */
enum class NClick(var nclick: String, var fullPath: String = prifix + nclick) {
    // PUSH NOTIFICATION
    SUBSCRIPTION_PUSH("subscription.push"),
    PUSH("push"),
    DEEPLINK("deeplink"),

    // Intro
    INTRO_NOTIFICATIONS("intro.approve.notifications"),
    BANNER_DISPLAY("banner.display"),
    BANNER("banner"),
    BANNER_FINISH("banner.finish"),
    BANNER_CLOSE("banner.close"),

    GLOBAL_MENU("global.menu"),
    HOME_CATEGORY("home.category"),
    HOME_MENU("home.menu"),
    HOME_CARD("home.card"),
    HOME_MORE("home.more"),
    OFFERWALL("offerwall"),
    OFFERWALL_LIST("offerwall.list"),

    LIBRARY_SUBSCRIBED_EDIT("library.subscribed.edit"),
    LIBRARY_SUBSCRIBED_DELETE("library.subscribed.delete"),
    LIBRARY_SUBSCRIBED_ORDER("library.subscribed.order"),
    LIBRARY_SUBSCRIBED_FILTER("library.subscribed.filter"),
    LIBRARY_RECENT_EDIT("library.recent.edit"),
    LIBRARY_RECENT_DELETE("library.recent.delete"),
    LIBRARY_RECENT_FILTER("library.recent.filter"),
    LIBRARY_UNLOCKED_ORDER("library.unlocked.order"),
    LIBRARY_UNLOCKED_FILTER("library.unlocked.filter"),

    INBOX_GIFT_RECEIVE("inbox.gift.receive"),
    INBOX_GIFT_CHECKOUT("inbox.gift.checkout"),
    INBOX_GIFT_RECEIVEALL("inbox.gift.receiveall"),
    INBOX_MESSAGE("inbox.message"),
    INBOX_MISSION_START("inbox.mission.start"),
    INBOX_MISSION_NEXT("inbox.mission.next"),
    INBOX_MISSION_MORE("inbox.mission.more"),

    COIN_SALES("coin.sales"),

    CONTENT("content"),
    CONTENT_SUBSCRIBED("content.subscribed"),
    CONTENT_INFORMATION("content.information"),
    CONTENT_SHARE("content.share"),
    CONTENT_UNLOCKALL("content.unlockall"),
    CONTENT_ORDER("content.order"),
    CONTENT_CHAPTER("content.chapter"),
    CONTENT_CONTINUE("content.continue"),
    CONTENT_CHAPTER_FIRST("content.chapter.first"),

    DIALOG_RENTAL("dialog.rental"),
    DIALOG_TRIAL("dialog.trial"),
    DIALOG_UNLOCK("dialog.unlock"),
    DIALOG_UNLOCKALL("dialog.unlockall"),
    DIALOG_UNLOCKS("dialog.unlocks"),

    REWARD_REQUEST("reward.request"),
    REWARD_REQUEST_FAILED("reward.request.failed"),
    REWARD_IMPRESSION("reward.impression"),
    REWARD_IMPRESSION_FALIED("reward.impression.failed"),
    REWARD_VIEWABLE("reward.viewable"),
    REWARD_SECTION10("reward.section10"),
    REWARD_REWARDED("reward.rewarded"),
    REWARD_COMPLETION("reward.completion"),

    CHAPTER_ADBANNER_REQUEST("chapter.adbanner.request"),
    CHAPTER_ADBANNER_FAILED("chapter.adbanner.failed"),
    CHAPTER_BACK("chapter.back"),
    CHAPTER_COMMENT("chapter.comment"),
    CHAPTER_REVIOUS("chapter.previous"),
    CHAPTER_FORWARD("chapter.forward"),
    CHAPTER_RECOMMEND_CONTENT("chapter.recommend.content"),

    COMMENT_BACK("comment.back"),
    COMMENT_ORDER("comment.order"),
    COMMENT_LIST("comment.list"),
    COMMENT_GOOD("comment.good"),
    COMMENT_POST("comment.post"),

    UNLOCK_EXTENSION_OFFERWALL_DISPLAY("unlock.extension.offerwall.display"),
    IAP_SUCCESS("iap.success"),
    IAP_FAIL("iap.fail"),

    MATURE_TOGGLE("account.mature"),
    SIGNUP("signup"),
    SIGN_MAPPING("signup.mapping"),
    SIGNUP_ERROR("account.signup.error"),
    SIGNIN("signin.email"),
    SIGNIN_ERROR("account.signin.error"),
    SIGNIN_WITH_APPLE("signin.apple"),
    SIGNIN_WITH_GOOGLE("signin.google"),
    SIGNIN_WITH_FACEBOOK("signin.facebook"),
    SIGNIN_WITH_PAYCO("signin.payco"),
    SIGNIN_WITH_KAKAO("signin.payco"),
    SIGNIN_WITH_NAVER("signin.naver"),
    SIGNIN_WITH_TWITTER("signin.twitter"),
    SIGNOUT("account.signout"),

    OFFERWALL_CONNECT_ERROR("offerwall.connect.error"),
    OFFERWALL_CONNECT_SUCCESS("offerwall.connect.success"),
    ACCOUNT_EMAIL_REGISTER("account.email.register"),
    ACCOUNT_CELLPHONE_REGISTER("account.cellphone.register"),
    CHAPTER_CONTINUE_FORWARD("chapter.continueforward"),

    ACCOUNT_CONNECT("account.connect"),
    ACCOUNT_DISCONNECT("account.disconnect"),

    NOTIFICATION("notification");

    companion object {
        /**
         * Turns one optional table cell into comment text. Null, empty or the literal "na" give an
         * empty string; any other value gets ", " appended so several cells can be joined. For
         * example, "{comic_id}" becomes "{comic_id}, ".
         */
        private fun formatValue(str: String?): String {
            return if (str != null && !str.equals("na") && str.isNotEmpty()) str.plus(", ") else ""
        }

        /**
         * Each table row holds tab-separated cells: the cell starting with the prefix is the event
         * path, and the cells after it are parameter hints and a description. The result is only
         * traced in chunks; nothing is returned.
         */
        fun GET_DATA() {
            val str = "Push通知\tタップ\tsampleApp.push\t\t\tpushNo\t\n" +
                    "バナー / Popup\tDisplay\tsampleApp.banner.display\t{comic_id}\t{chapter_id}\tarea&id=id\t\n" +
                    "Banner タップ\tsampleApp.banner\t{comic_id}\t{chapter_id}\tarea&id=id\t\n" +
                    "Close タップ\tsampleApp.banner.close\t{comic_id}\t{chapter_id}\tarea&id=id\t\n" +
                    "グローバルメニュー\t\tsampleApp.global.menu\t\t\t{home / daily / ranking / inbox / library}\t\n" +
                    "Home\tCard タップ\tsampleApp.home.card\t\t\tsectiontype&sectionid=id&id=id\t\n" +
                    "Library.Subscribed\t編集ボタン\tsampleApp.library.subscribed.edit\t\t\t\t\n" +
                    "削除\tsampleApp.library.subscribed.delete\t{comic_id}\t\t\t\n" +
                    "Inbox.Gift\t受け取り\tsampleApp.inbox.gift.receive\t\t\titemID\t\n" +
                    "すべて受け取り\tsampleApp.inbox.gift.receiveall\t\t\t\t\n" +
                    "Inbox.Message\tメッセージタップ\tsampleApp.inbox.message\t\t\titemID\t\n" +
                    "Menu\tコイン購入\tsampleApp.coin.sales\t\t\t\t\n" +
                    "comic作品\t作品タップ\tsampleApp.comic\t{comic_id}\t\t\t\n" +
                    "Comic\tお気に入り\tsampleApp.comic.subscribed\t{comic_id}\t\t{T / F}\ttrue, false\n" +
                    "作品情報\tsampleApp.comic.Information\t{comic_id}\t\t\t\n" +
                    "シェアボタン\tsampleApp.comic.share\t{comic_id}\t\t\t\n" +
                    "Unlock All ボタン\tsampleApp.comic.unlockall\t{comic_id}\t\t\t\n" +
                    "並び替え変更\tsampleApp.comic.order\t{comic_id}\t\t{N / O}\tnew, old\n" +
                    "エピソードタップ\tsampleApp.comic.chapter\t{comic_id}\t{chapter_id}\t\t\n" +
                    "続きから読む\tsampleApp.comic.continue\t{comic_id}\t{chapter_id}\t\t\n" +
                    "はじめから読む\tsampleApp.comic.chapter.first\t{comic_id}\t{chapter_id}\t\t\n" +
                    "UnlockDialog\tRead For ボタン\tsampleApp.dialog.rental\t{comic_id}\t{chapter_id}\t{T / A / F}\tTicket / AD / Free\n" +
                    "Unlock ボタン (purcahase)\tsampleApp.dialog.unlock\t{comic_id}\t{chapter_id}\t\t\n" +
                    "Unlock All modeボタン\tsampleApp.dialog.unlockall\t{comic_id}\t{chapter_id}\t\t\n" +
                    "Unlock All - Unlock ボタン (purcahase)\tsampleApp.dialog.unlocks\t{comic_id}\t{chapter_id}\tchapterIds\t\n" +
                    "Reward 広告\t広告リクエスト（広告ロード）\tsampleApp.reward.request\t{comic_id}\t{chapter_id}\t\t\n" +
                    "リクエスト失敗\tsampleApp.reward.request.failed\t{comic_id}\t{chapter_id}\terror code\t\n" +
                    "広告再生リクエスト（ボタン押下）\tsampleApp.reward.impression\t{comic_id}\t{chapter_id}\t\t\n" +
                    "広告再生失敗（広告なしでレンタル）\tsampleApp.reward.impression.falied\t{comic_id}\t{chapter_id}\terror code\t\n" +
                    "広告再生開始\tsampleApp.reward.viewable\t{comic_id}\t{chapter_id}\t\t\n" +
                    "リワード獲得（再生10秒後）\tsampleApp.reward.rewarded\t{comic_id}\t{chapter_id}\t\t\n" +
                    "広告再生終了閉じた時\tsampleApp.reward.completion\t{comic_id}\t{chapter_id}\t\t\n" +
                    "Chapter\tBack（ヘッダー）\tsampleApp.chapter.back\t{comic_id}\t{chapter_id}\t\t\n" +
                    "前の話（ツールバー）\tsampleApp.chapter.revious\t{comic_id}\t{chapter_id}\tchapter_id (タップされた)\t\n" +
                    "次の話（ツールバー）\tsampleApp.chapter.forward\t{comic_id}\t{chapter_id}\tchapter_id (タップされた)\t\n" +
                    "レコメンド作品タップ\tsampleApp.chapter.recommend.comic\t{comic_id}\t{chapter_id}\tcomic_id (タップされた作品の)\t\n" +
                    "Signup\t\t\t\t\t\t\n" +
                    "SignIn\t\t\t\t\t\t\n" +
                    "Account\t新規登録\t\t\t\t\t\n" +
                    "パスワードを忘れた場合\tsampleApp.account.password.forget\t\t\t\t\n" +
                    "パスワードリセットのリクエス\tsampleApp.account.password.reset\t\t\t\t\n" +
                    "パスワードの変更\tsampleApp.account.password.change\t\t\t\t\n" +
                    "購入成功\t\tsampleApp.iap.success\t\t\titemid={商品ID}\t\n" +
                    "購入失敗\t\tsampleApp.iap.fail\t\t\titemid={商品ID}&errorcode={errorCode}&domain="

            val prefix = prifix

            var ret = ""
            val lines = str.split("\n")
            for (line in lines) {
                val cols = line.split("\t")
                var idx = 0
                // If several cells start with the prefix, the last one wins, because idx is
                // overwritten on each match.
                for ((idx_, str_) in cols.withIndex()) {
                    if (str_.startsWith(prefix)) {
                        idx = idx_
                    }
                }
                // A row with no matching cell keeps idx at 0 and is skipped. So is a row whose
                // only match is its first cell, since idx must be above 0.
                if (idx > 0)
                {
                    // logを取得
                    var part1 = cols.getOrNull(idx)
                        ?: ""
                    // replace strips every occurrence of the prefix, not just the leading one.
                    part1 = part1.replace(prefix, "")
                    // For example, "banner.display" becomes the text
                    // BANNER_DISPLAY("banner.display"), with dots turned into underscores for the
                    // constant name.
                    val part1_replace = part1.replace(".", "_").uppercase() + "(\"" + part1 + "\"),"

                    // パラメータを取得
                    val param1 = formatValue(cols.getOrNull(idx + 1))
                    val param2 = formatValue(cols.getOrNull(idx + 2))
                    val param3 = formatValue(cols.getOrNull(idx + 3))
                    // The fourth cell after the path is a description, wrapped in parentheses with
                    // a leading space when present.
                    var part2 = cols.getOrNull(idx + 4)
                        ?: ""
                    if (part2.isNotEmpty()) {
                        part2 = " (".plus(part2).plus(")")
                    }
                    // Worked case with a prefix of "sampleApp.": the row Comic, お気に入り,
                    // sampleApp.comic.subscribed, {comic_id}, empty, {T / F}, "true, false" has
                    // idx 2. It gives "{comic_id}, " + "" + "{T / F}, " + " (true, false)", so the
                    // comment part reads //{comic_id}, {T / F},  (true, false).
                    var part3 = param1 + param2 + param3 + part2
                    if (part3.isNotEmpty())
                        part3 = "//$part3"
                    // Keeps each traced chunk at or under 3000 characters. If the next line would
                    // push the buffer past that limit, the buffer is flushed first. A single line
                    // that is already too long is still appended after flushing, so it exceeds the
                    // limit alone.
                    if ((ret + "\n" + part1_replace + " " + part3).length > 3000)
                    {
                        util.trace("## NClick GET_DATA ##", ret)
                        ret = ""
                    }
                    ret += "\n" + part1_replace + " " + part3
                }
            }

            // Traces the final partial chunk; when no row matched at all, this traces an empty
            // string.
            util.trace("## NClick GET_DATA ##", ret)
        }
    }

    /**
     * Sends this click for a content and chapter.
     */
    fun nclick(contentId: Int?, chapterId: Int?, chapterUnit: Any?, contentType: String?) =
        nclick(this, contentId, chapterId, contentType = contentType, chapterUnit = chapterUnit)
}
