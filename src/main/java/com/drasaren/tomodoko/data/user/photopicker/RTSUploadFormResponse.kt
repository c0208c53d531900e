/*
 * Pairs an Attachment with an upload URL string; neither field can be null.
 */
package com.drasaren.tomodoko.data.user.photopicker

import androidx.annotation.Keep

@Keep
data class RTSUploadFormResponse(
    val attachment: Attachment,
    val uploadUrl: String
)
