/*
 * Holds a login outcome: a nullable new-user flag, two tokens, MBIDUserData, and delete_at, which
 * defaults to null.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class LoginResult(
    val is_new_user: Boolean?,
    val firebase_access_token: String?,
    val mb_id_access_token: String?,
    val mb_id_user_info: MBIDUserData?,
    val delete_at: Double? = null,
)
