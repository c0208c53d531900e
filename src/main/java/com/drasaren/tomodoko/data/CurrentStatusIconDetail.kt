/*
 * Holds a status icon's type string and its optional until time, both nullable.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep

@Keep
data class CurrentStatusIconDetail(
    val type: String?,
    val until: Long?
)
