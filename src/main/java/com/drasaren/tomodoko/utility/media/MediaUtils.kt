/*
 * Builds a MediaItem from the first row of a content Uri's query, taking its display name, its
 * MIME type and, for video only, a duration. It returns null when the query yields no cursor or no
 * rows.
 */
package com.drasaren.tomodoko.utility.media

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import com.drasaren.tomodoko.ui.chat.room.media.MediaItem

object MediaUtils {

    fun Uri.toMediaItem(context: Context): MediaItem? {
        return context.contentResolver.query(this, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Tries the OpenableColumns display-name column first, then the literal column
                // name; the MIME type lookup below follows the same pattern.
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { it != -1 }
                    ?: cursor.getColumnIndex("_display_name")

                val mimeTypeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE).takeIf { it != -1 }
                    ?: cursor.getColumnIndex("mime_type")

                val durationIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION)

                val name = cursor.getString(nameIndex)
                val mimeType = cursor.getString(mimeTypeIndex)
                // Duration is read only when the MIME type starts with "video" and the column
                // exists. For example, "video/mp4" gives the stored long, while "image/jpeg" gives
                // null.
                val duration = if (mimeType?.startsWith("video") == true && durationIndex != -1) {
                    cursor.getLong(durationIndex)
                } else null

                // Name and MIME type must be non-null here, or the !! throws NullPointerException;
                // the last argument is always 0.
                MediaItem(this, name!!, mimeType!!, duration, 0)
            } else null
        }
    }

}
