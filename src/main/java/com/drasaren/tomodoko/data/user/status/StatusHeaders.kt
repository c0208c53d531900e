/*
 * Holds a single accuracy string; @Keep stops code shrinking from renaming it.
 */
package com.drasaren.tomodoko.data.user.status

import androidx.annotation.Keep

@Keep
data class StatusHeaders(
    val accuracy: String
)
