/*
 * Holds an SMS verification error reply with code, message and optional user.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class MBIDSMSVerifyErrorBody(
    val code: String?,
    val message: String?,
    val user: MBIDSMSVerifyErrorUser?
)
