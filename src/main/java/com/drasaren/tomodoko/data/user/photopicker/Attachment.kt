/*
 * Carries one non-null string id; equality and hashing use only it.
 */
package com.drasaren.tomodoko.data.user.photopicker

import androidx.annotation.Keep

@Keep
data class Attachment(
    val id: String
)
