/*
 * Lists the analytics events, each pairing a numeric index with an event name string; the helpers
 * in this package pass eventName rather than the constant itself, as for the DAU, level-achieved
 * and reward-completion events.
 */
package io.drasavia.analysis

enum class SingularEventLogEventNameEnum(val index: Int, val eventName: String) {
    OPEN(1, "open"),
    FIRST_OPEN(2, "1st open (unique)"),       // デバイス上でアプリを初めて開けた時
    PURCHASE(3, "purchase"),
    FIRST_PURCHASE(4, "1st purchase (unique)"),   // uniqueな購入が行われた場合
    CONTENT_VIEW(5, "content_view"),
    UPDATE(6, "update"),
    REGISTRATION(7, "registration"),
    ADD_FAVORITE(8, "add to favorite"),               // お気に入り登録
    ADD_BOOKMARK(9, "bookmark"),                   // しおり
    REWARD_CM(10, "reward_CM"),                     // リワード広告
    REVENUE(11, "__iap__"),               // アプリ内課金
    EACH_REVENUE(12, "iap_"),
    DAU(13, "DAU"),
    ACHIEVED(14, "level achieved"),
    RWD_COMPLETION(15, "rwd_completion"),
    INITIAL_REVENUE(16, "InitialRevenue"),
    SET_CUSTOM_USERID(17, "SET_CUSTOM_USERID")
}
