/*
 * Holds a user's required uid plus an optional name and picture URL.
 */
package com.drasaren.tomodoko.data.user.status

import androidx.annotation.Keep

@Keep
data class RTSUserProp(
    val uid: Int,
    val name: String?,
    val picture_url: String?
)
