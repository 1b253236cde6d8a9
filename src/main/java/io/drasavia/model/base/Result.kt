/*
 * Response status where every field has a default, code starts at 0 and only accessToken is
 * non-null.
 */
package io.drasavia.model.base

data class Result(var code: Int? = 0, var message: String? = "", var accessToken: String = "")
