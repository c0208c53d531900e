/*
 * Wraps one user id, held as a String rather than an Int.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class SimpleFollowing(
    val userId:String
)
