/*
 * Defines the screen names reported by lcs. Each LCS entry holds a screen path and a fullPath that
 * prefixes it with the store agent and a slash. contentTypeLcs and menuHolderLcs rewrite an
 * entry's screen and fullPath from its unchanged defaultScreen before the entry is passed to lcs.
 * GET_DATA is a separate helper that turns a tab-separated screen table into enum entry source
 * lines and writes them to the trace log.
 */
@file:JvmName("LCSKt")

package io.drasavia.analysis

import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.trace

/**
 * Read from StoreInfo once, when this file's properties are first initialized; every fullPath uses
 * it.
 */
private val lcsPrifix = "${StoreInfo.instance.prefixAgent}/"
/**
 * screen and fullPath are mutable on shared enum constants, so a rewrite by contentTypeLcs or
 * menuHolderLcs is seen by every later user of that entry until it is rewritten again.
 * defaultScreen keeps the constructor value.
 */
enum class LCS(
    var screen: String,
    var fullPath: String = "$lcsPrifix$screen",
    var defaultScreen: String = screen
) {
    SPLASH          ("splash"),
    INTRO           ("intro"),
    HOME            ("home"),
    INBOX           ("inbox"),
    LIBRARY         ("library"),
    ACCOUNT         ("account"),
    WEB             ("web"),
    SEARCH          ("search"),
    MENU_HOLDER     ("menu"),

    /**
     * Its default screen is empty, so contentTypeLcs makes the content type itself the whole
     * screen.
     */
    CONTENT_TYPE                    (""),
    CONTENT_TYPE_INFO               ("info"),
    CONTENT_TYPE_UNLOCK_SINGLE      ("unlock/single"),
    CONTENT_TYPE_UNLOCK_ALL         ("unlock/all"),

    CONTENT_TYPE_CHAPTER                ("chapter"),
    CONTENT_TYPE_CHAPTER_UNLOCK_SINGLE  ("chapter/unlock/single"),
    CONTENT_TYPE_CHAPTER_UNLOCK_ALL     ("chapter/unlock/all"),
    CONTENT_TYPE_COMMENT                ("chapter/comment"),

    COMMENT_HISTORY("comment/history"),
    COIN_SALES      ("coin/sales"),

    COIN_HISTORY_DISTRIBUTED("coin/history/distributed"),
    COIN_HISTORY_USED("coin/history/used"),

    PROFILE ("profile"),
    SIGNIN  ("signin"),
    SIGNUP  ("signup"),

    INQUIRY ("inquiry"),

    OFFERWALL ("offerwall"),
    ACCOUNTUNAUTHORIZED("accountUnauthorized")
    ;

    //:: API
    fun contentTypeLcs(contentType: String): LCS {
        // Example: CONTENT_TYPE_CHAPTER.contentTypeLcs("comic") gives screen "comic/chapter", and
        // CONTENT_TYPE gives just "comic". Because the result is built from defaultScreen,
        // repeated calls do not stack.
        screen = if(defaultScreen.isEmpty()) contentType else "${contentType}/$defaultScreen"
        fullPath = "$lcsPrifix$screen"
        return this
    }

    //:: API
    fun menuHolderLcs(holderCode: String): LCS {
        // Example: MENU_HOLDER.menuHolderLcs("help") gives "menu/help"; a later call with another
        // code replaces it rather than appending.
        screen = "$defaultScreen/$holderCode"
        fullPath = "$lcsPrifix$screen"
        return this
    }

    companion object {
        /**
         * Turns a table cell into "value, ", or into an empty string for null, "na" or empty
         * cells.
         */
        private fun String?.getValue(): String {
            return if (!(this == null || this == "na" || this.count() <= 0)) {
                "$this, "
            } else ""
        }

        // Prints enum entry lines generated from the tab separated screen table
        fun GET_DATA() {
            var msg = ""
            """スプラッシュ	sampleGlobalApp/splash	na	na		
イントロダクション	sampleGlobalApp/intro	na	na		
Home	sampleGlobalApp/home	na	na		
Genre一覧	sampleGlobalApp/genre	na	na	{romance / fantasy / drama ...}	
Ranking	sampleGlobalApp/ranking	na	na	{popular / trending ...}	
Ranking（Genre）	sampleGlobalApp/ranking/genre	na	na	{romance / fantasy / drama ...}	
Daily	sampleGlobalApp/daily	na	na	{monday / tuesday / wednesday / thursday / friday / saturday / sunday / complete}	
Inbox	sampleGlobalApp/inbox	na	na	{gift / message}	
Library	sampleGlobalApp/library	na	na	{subscribed / unlocked / recent}	
Menu	sampleGlobalApp/menu	na	na		
Web	sampleGlobalApp/web	na	na	url	
検索	sampleGlobalApp/search	na	na	na / 検索語:検索結果画面	
話一覧	sampleGlobalApp/comic	{comic_id}	na		
話一覧 > 購入ダイアログ	sampleGlobalApp/comic/unlock/single	{comic_id}	{chapter_id}		
話一覧 > まとめて購入	sampleGlobalApp/comic/unlock/all	{comic_id}	{chapter_id}		
マンガ詳細	sampleGlobalApp/chapter	{comic_id}	{chapter_id}	{free, rental, unlocked}	
マンガ詳細 > 購入ダイアログ	sampleGlobalApp/chapter/unlock/single	{comic_id}	{chapter_id}		
マンガ詳細 > マンガまとめて購入	sampleGlobalApp/chapter/unlock/all	{comic_id}	{chapter_id}		
コイン購入	sampleGlobalApp/coin/sales	na	na		
コイン通帳	sampleGlobalApp/coin/history/distributed	na	na		
コイン通帳	sampleGlobalApp/coin/history/used	na	na		
ログイン	sampleGlobalApp/signin	na	na		
会員登録	sampleGlobalApp/signup	na	na		
""".split("\n").forEach {
                // index is the last column starting with lcsPrifix. Rows where it stays 0 are
                // skipped, and the three columns after it form the comment.
                val list = it.split("\t")
                // A prefix match in column 0 also leaves index at 0, so such a row is skipped like
                // a row with no match.
                var index = 0
                list.withIndex().forEach { t ->
                    if (t.value.startsWith(lcsPrifix)) index = t.index
                }
                if (index > 0) {
                    val name = (list.getOrNull(index) ?: "").replace(lcsPrifix, "")
                    // Example: a path of lcsPrifix + "coin/sales" gives the line
                    // COIN_SALES("coin/sales"),.
                    val entry = name.replace("/", "_").uppercase() + "(\"$name\"),"
                    // Example: for the cells "na", "na", "{gift / message}" and an empty fifth
                    // cell, the comment is //{gift / message}, . A non-empty fifth cell is added
                    // in parentheses.
                    val comment = (list.getOrNull(index + 1).getValue() + list.getOrNull(index + 2).getValue() + list.getOrNull(
                        index + 3
                    ).getValue() +
                            (list.getOrNull(index + 4) ?: "").let {
                                return@let if (it.count() > 0) " ($it)" else it
                            }).let {
                        return@let if (it.count() > 0) "//$it" else it
                    }

                    // Flushes before the text would pass 3000 characters, so a long table is
                    // traced in several chunks; a single line over the limit is still traced
                    // whole.
                    if ((msg + "\n" + entry + " " + comment).count() > 3000) {
                        trace("## LCS GET_DATA ##", msg)
                        msg = ""
                    }
                    msg += "\n" + entry + " " + comment
                }
            }
            // Traces the remaining lines, even when none were added.
            trace("## LCS GET_DATA ##", msg)
        }
    }
}
