/*
 * Pairs an email sending provider name with its message id string.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class RequestEmailVerifyDetailEmailSending(
    val provider: String,
    val messageId: String,
)
