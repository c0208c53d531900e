/*
 * Holds a login result with MBID access and refresh tokens, their expiry values and user info;
 * every field is nullable, and bff_token and delete_at default to null.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class LoginResultV2(
    val is_new_user: Boolean?,
    val bff_token: String? = null,
    val delete_at: Double? = null,
    val mb_id_access_token: String?,
    val mb_id_access_token_expires_at: Long?,
    val mb_id_refresh_token: String?,
    val mb_id_refresh_token_expires_at: Long?,
    val mb_id_user_info: MBIDUserData?
)
