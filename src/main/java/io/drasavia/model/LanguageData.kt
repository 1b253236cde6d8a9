/*
 * Carries the list of languages a language response returns.
 */
package io.drasavia.model

import java.util.ArrayList

data class LanguageData(
        var language: ArrayList<LanguageItem>)
