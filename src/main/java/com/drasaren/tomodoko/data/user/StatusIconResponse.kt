/*
 * Holds a single nullable until value, stored as a Double.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class StatusIconResponse(
    val until: Double?,
)
