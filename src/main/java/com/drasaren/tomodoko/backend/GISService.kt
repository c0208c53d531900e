/*
 * Queries /gis/placeautocomplete with a keyword and a location. Retrofit omits the radius or
 * language parameter when its value is null.
 */
package com.drasaren.tomodoko.backend

import com.drasaren.tomodoko.data.user.PlaceAutocompleteResult
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface GISService {
    @GET("/gis/placeautocomplete")
    suspend fun getPlaceAutocomplete(
        @Query("keyword") keyword: String,
        @Query("location") location: String,
        @Query("radius") radius: Int?,
        @Query("language") language: String?,
    ): Response<PlaceAutocompleteResult>
}
