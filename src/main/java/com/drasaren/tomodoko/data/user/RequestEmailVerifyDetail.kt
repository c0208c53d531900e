/*
 * Groups limit, cooldown and expiry integers with an email sending record.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class RequestEmailVerifyDetail(
    val coolDown: Int,
    val emailSending: RequestEmailVerifyDetailEmailSending,
    val expiresIn: Int,
    val limit: Int,
)
