/*
 * Wraps the one nullable email sent with an SMS verification error.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class MBIDSMSVerifyErrorUser(
    val email: String?
)
