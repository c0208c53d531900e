/*
 * Carries one optional booster expiry time, which defaults to null when absent.
 */
package com.drasaren.tomodoko.data.dating.booster

import androidx.annotation.Keep

@Keep
data class BoosterStatus(
    val expiry_time: Long? = null
)
