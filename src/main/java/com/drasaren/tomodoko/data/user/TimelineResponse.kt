/*
 * Pairs a list of Timeline entries with an optional locale string.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class TimelineResponse(
    val timeline: List<Timeline>,
    val locale: String?
)
