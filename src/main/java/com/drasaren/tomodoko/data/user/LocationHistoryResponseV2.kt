/*
 * Holds nullable encoded_locations and suffix_len, plus a required Long next_ts.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class LocationHistoryResponseV2(
    val encoded_locations: String?,
    val suffix_len: Int?,
    val next_ts: Long,
)
