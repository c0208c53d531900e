/*
 * Holds one response with a code, message, expired count, verifyToken, challenge and a
 * RequestEmailVerifyDetail, all of them non-null.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class MBIDRequestEmailVerifyResult(
    val code: String,
    val detail: RequestEmailVerifyDetail,
    val expired: Int,
    val message: String,
    val verifyToken: String,
    val challenge: String
)
