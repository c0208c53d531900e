/*
 * One page of location history: encoded locations, visited country codes, and the timestamp to
 * request next.
 */
package com.drasaren.tomodoko.data.user.locationhistory

import androidx.annotation.Keep

@Keep
data class LocationHistoryResponseV2(
    val encoded_locations: String?,
    val visited_countries_iso2: List<String>,
    val suffix_len: Int?,
    val next_ts: Long
)
