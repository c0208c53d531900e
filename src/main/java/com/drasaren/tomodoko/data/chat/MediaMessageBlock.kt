/*
 * Media block fields, each null when absent; containsMultiMedia treats more than one uri or
 * attachment as multi-media.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class MediaMessageBlock(
    val uris: List<String>? = null,
    val attachments: List<MediaAttachment>? = null,
    val uploaderUUID: String? = null
)
