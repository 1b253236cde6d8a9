/*
 * One language entry: its code, label, sort order, and the names of its provided services and
 * content categories.
 */
package io.drasavia.model

import java.util.ArrayList

data class LanguageItem(
        var code: String,
        var label: String,
        var sort: Int,
        var providedService: ArrayList<String>,
        var providedContentCategory: ArrayList<String>)
