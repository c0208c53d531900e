/*
 * Holds one phone number with its type and verified and primary flags.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class PhoneNumber(
    val value: String,
    val type: String,
    val verified: Boolean,
    val primary: Boolean
)
