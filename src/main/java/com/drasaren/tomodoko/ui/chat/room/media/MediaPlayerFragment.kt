package com.drasaren.tomodoko.ui.chat.room.media

/**
 * Argument keys; whatever writes these arguments and whatever reads them must use the same
 * strings.
 */
const val KEY_MEDIA_URI = "mediaUri"
const val KEY_MEDIA_ATTACHMENT_ID = "mediaAttachmentId"
const val KEY_MEDIA_UPLOADER_UUID = "mediaUploaderUUID"
