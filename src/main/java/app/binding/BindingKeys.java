/*
 * Holds a fixed table from integer binding variable ids to their string names, filled once when
 * the class is initialized.
 */
package app.binding;

import android.util.SparseArray;

/** Data binding variable ids mapped to their names. */
public abstract class BindingKeys {

    /**
     * Sized for the 41 entries put below, ids 0 through 40; SparseArray.get returns null for any
     * id not listed.
     */
    public static final SparseArray<String> keys = new SparseArray<>(41);

    static {
        keys.put(0, "_all");
        keys.put(1, "allowEmailNotify");
        keys.put(2, "allowGiftPush");
        keys.put(3, "allowMarketingPush");
        keys.put(4, "allowSubscriptionPush");
        keys.put(5, "authorComment");
        keys.put(6, "authorRole");
        keys.put(7, "bannerItem");
        keys.put(8, "chapterItem");
        keys.put(9, "content");
        keys.put(10, "data");
        keys.put(11, "errorCodeMessage");
        keys.put(12, "fragment");
        keys.put(13, "freeRecoveryUpdatePush");
        keys.put(14, "idpListener");
        keys.put(15, "inventory");
        keys.put(16, "isComic");
        keys.put(17, "isEditable");
        keys.put(18, "isGuest");
        keys.put(19, "isLandscape");
        keys.put(20, "isMagazineContent");
        keys.put(21, "isMobile");
        keys.put(22, "isPhone");
        keys.put(23, "isSignUp");
        keys.put(24, "isTocData");
        keys.put(25, "isTrial");
        keys.put(26, "isUpperOS");
        keys.put(27, "listener");
        keys.put(28, "naviData");
        keys.put(29, "nickname");
        keys.put(30, "onItemClick");
        keys.put(31, "onLegacyUserReactionListener");
        keys.put(32, "position");
        keys.put(33, "ranking");
        keys.put(34, "switchChanged");
        keys.put(35, "termUserModel");
        keys.put(36, "termsKindsVisibility");
        keys.put(37, "titleId");
        keys.put(38, "type");
        // viewModel and viewmodel differ only in case, yet each keeps its own id, 39 and 40, so a
        // lookup must use the exact spelling.
        keys.put(39, "viewModel");
        keys.put(40, "viewmodel");
    }
}
