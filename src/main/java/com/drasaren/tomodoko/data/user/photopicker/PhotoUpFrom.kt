/*
 * Carries one non-null name string; two instances are equal when their names match.
 */
package com.drasaren.tomodoko.data.user.photopicker

import androidx.annotation.Keep

@Keep
data class PhotoUpFrom(
    val name: String
)
