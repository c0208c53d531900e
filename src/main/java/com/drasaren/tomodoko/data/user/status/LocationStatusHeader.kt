/*
 * Carries an optional accuracy value as text, which is null when absent.
 */
package com.drasaren.tomodoko.data.user.status

import androidx.annotation.Keep

@Keep
data class LocationStatusHeader(
    val accuracy: String?,
)
