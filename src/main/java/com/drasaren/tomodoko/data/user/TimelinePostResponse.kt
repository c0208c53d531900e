/*
 * Wraps the single pid returned in a timeline post response.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class TimelinePostResponse(
    val pid: String
)
