/*
 * Holds the key strings used in event parameter JSON objects and Facebook bundles, so every
 * builder writes the same spelling for each field.
 */
package io.drasavia.analysis

enum class SingularEventLogKeyEnum(val keyName: String) {
    COMIC_ID("comicId"),
    CHAPTER_ID("chapterId"),
    TITLE("title"),
    VIEW_METHOD("view_method"),
    PLATFORM("platform"),
    USER("user"),
    PRICE("r"),
    AMOUNT("amount"),
    CURRENCY("currency"),
    PURCHASE_ITEM("itemid"),
    PURCHASE_TYPE("purchase_type"),
    PRODUCT("product"),
    LANG("lang"),
    CONTENT_TYPE("contentType")
}
