/*
 * Uploads the media for a pending chat message in the background and hands the resulting
 * attachments to ChatRepository. Its input is the Data built by
 * NotificationWorkerUtils.enqueueMediaUploadWorker: URI strings, the pending message id and the
 * room id.
 */
package com.drasaren.tomodoko.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.drasaren.tomodoko.data.repo.ChatRepository
import com.drasaren.tomodoko.utility.MediaUploadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaUploadWorker(appContext: Context, workerParameters: WorkerParameters) : CoroutineWorker(appContext, workerParameters) {
    override suspend fun doWork(): Result {
        val chatRepository = ChatRepository.getInstance(applicationContext)
        // A missing or empty URI array, a missing message id or a missing room id each end the
        // work as failed before any upload starts.
        val mediaUris = inputData.getStringArray(KEY_MEDIA_URIS)?.takeIf { it.isNotEmpty() } ?: return Result.failure()
        val pendingMsgId = inputData.getString(KEY_PENDING_MESSAGE_ID) ?: return Result.failure()
        // "roomId" is a literal here and must match the key that enqueueMediaUploadWorker writes.
        val roomId = inputData.getString("roomId") ?: return Result.failure()
        val mediaUploadManager = MediaUploadManager.getInstance(applicationContext)
        return withContext(Dispatchers.IO) {
            val attachments = mediaUploadManager.uploadMediasWithUri(mediaUris.toList())
            // A failed upload ends the work as failed rather than retrying. Uploaded attachments
            // are sent to the room in place of the pending message.
            if (attachments != null) {
                chatRepository.onMediaUploaded(roomId, pendingMsgId, attachments)
                Result.success()
            } else Result.failure()
        }
    }
}
