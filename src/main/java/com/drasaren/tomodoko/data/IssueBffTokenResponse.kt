/*
 * Holds the result of issuing a bff_token, with optional MB ID access and refresh tokens, their
 * expiry values and user info.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep

import com.drasaren.tomodoko.data.user.MBIDUserData

@Keep
data class IssueBffTokenResponse(
    val bff_token: String,
    val mb_id_access_token: String?,
    val mb_id_access_token_expires_at: Long?,
    val mb_id_refresh_token: String?,
    val mb_id_refresh_token_expires_at: Long?,
    val mb_id_user_info: MBIDUserData?
)
