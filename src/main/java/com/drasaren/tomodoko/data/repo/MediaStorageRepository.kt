/*
 * Loads the device's shared images and videos through the content resolver and publishes them,
 * newest first, in a state flow. One process-wide instance is built lazily, so all callers of
 * getInstance observe the same flow. The flow holds null until queryMediaFiles finishes, and each
 * call replaces the whole list rather than adding to it.
 */
package com.drasaren.tomodoko.data.repo

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.drasaren.tomodoko.ui.chat.room.media.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MediaStorageRepository(
    private val appContext: Context,
    private val externalScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
) {
    companion object {
        @Volatile
        private var INSTANCE: MediaStorageRepository? = null
        private const val TAG = "MediaStorageRepository"

        /**
         * Checks INSTANCE once without a lock and again inside synchronized, so concurrent first
         * calls build only one repository; the context passed on later calls is ignored.
         */
        fun getInstance(appContext: Context): MediaStorageRepository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: MediaStorageRepository(appContext).also {
                    INSTANCE = it
                }
            }
        }
    }

    /**
     * Null means no query has finished yet, which lets observers tell that apart from a device
     * with no media.
     */
    private val _mediaFiles = MutableStateFlow<List<MediaItem>?>(null)
    val mediaFiles: StateFlow<List<MediaItem>?> = _mediaFiles

    /**
     * Runs the image query, then the video query, in the caller's coroutine and gathers both into
     * one list; the queries block, so the caller's dispatcher decides which thread waits.
     */
    suspend fun queryMediaFiles() {
        val items = mutableListOf<MediaItem>()

        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

        // A null projection fetches every column; if the query returns a null cursor, images are
        // skipped but the video query still runs.
        appContext.contentResolver.query(
            images,
            null,
            null,
            null,
            null
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID)
            val displayNameColumn = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
            val dateModifiedColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)
            val mimeTypeColumn = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)

            while (cursor.moveToNext()) {
                val mimeType = cursor.getString(mimeTypeColumn)
                val displayName = cursor.getString(displayNameColumn)

                // Rows whose MIME type is null, or starts with neither image nor video, are
                // dropped.
                if (mimeType?.isSupportedMedia() == true) {
                    val contentUri: Uri = ContentUris.withAppendedId(images, cursor.getLong(idColumn))
                    // DATE_MODIFIED is in seconds; convert to milliseconds.
                    val timestamp = cursor.getLong(dateModifiedColumn) * 1000

                    items.add(MediaItem(contentUri, displayName, mimeType, null, timestamp))
                }
            }
        }

        appContext.contentResolver.query(
            videos,
            null,
            null,
            null,
            null
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID)
            val displayNameColumn = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)
            val dateModifiedColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)
            val mimeTypeColumn = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE)
            val durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
            val sizeColumn = cursor.getColumnIndex(MediaStore.Video.Media.SIZE)

            while (cursor.moveToNext()) {
                val mimeType = cursor.getString(mimeTypeColumn)
                val displayName = cursor.getString(displayNameColumn)
                val size = cursor.getLong(sizeColumn)

                // Videos must also be under 200,000,000 bytes: a 250,000,000-byte clip is left
                // out, while a 150,000,000-byte one is kept.
                if (mimeType?.isSupportedMedia() == true && size < 200000000) {
                    val contentUri: Uri = ContentUris.withAppendedId(videos, cursor.getLong(idColumn))
                    val duration = cursor.getLong(durationColumn)
                    // DATE_MODIFIED is in seconds; convert to milliseconds.
                    val timestamp = cursor.getLong(dateModifiedColumn) * 1000

                    items.add(MediaItem(contentUri, displayName, mimeType, duration, timestamp))
                }
            }
        }

        // Sorting by the millisecond timestamp puts the most recently modified item first, with
        // images and videos interleaved.
        _mediaFiles.emit(
            items.sortedByDescending { it.timestamp }
        )
    }

    /**
     * Plain prefix test, so any MIME type beginning with image or video passes.
     */
    private fun String.isSupportedMedia(): Boolean {
        return startsWith("image") || startsWith("video")
    }
}
