/*
 * Holds a pops count and referral flag, defaulting to zero and true when omitted.
 */
package com.drasaren.tomodoko.data.user.pops

import androidx.annotation.Keep

@Keep
data class PopsSummary(
    val count: Int = 0,
    val can_refer: Boolean = true,
)
