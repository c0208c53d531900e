/*
 * Input Data keys shared by the upload enqueuer and MediaUploadWorker.
 */
package com.drasaren.tomodoko.worker

const val KEY_MEDIA_URIS = "mediaUris"

const val KEY_PENDING_MESSAGE_ID = "pendingMsgId"
