/*
 * Pairs a two-letter country code with its outline, kept as raw JSON.
 */
package com.drasaren.tomodoko.data.user.locationhistory

import androidx.annotation.Keep

import com.google.gson.JsonObject

@Keep
data class CountryShape(
    val code_iso2: String,
    val shape: JsonObject
)
