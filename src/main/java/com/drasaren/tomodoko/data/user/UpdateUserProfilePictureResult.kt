/*
 * Holds the profile picture URL from an update result, which may be null.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class UpdateUserProfilePictureResult(
    val picture_url: String?
)
