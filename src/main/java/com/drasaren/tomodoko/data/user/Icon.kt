/*
 * Icon payload whose four fields are all nullable, so any may be absent.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class Icon(
    val icon_type: String?,
    val until: Long?,
    val content: String?,
    val place_name: String?,
)
