/*
 * Identifies one media attachment by its id and a free-form type string.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class MediaAttachment(
    val id: String,
    val type: String
)
