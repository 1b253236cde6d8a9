/*
 * Declares one GET call whose URL is given per call, returning the body as a String.
 */
package io.drasavia.analysis

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface Service {
    @GET
    fun send(@Url path: String): Call<String>
}
