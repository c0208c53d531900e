/*
 * Pairs a non-null access token with MBIDUserData.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class MBIDEmailVerifyResult(
    val accessToken: String,
    val user: MBIDUserData
)
