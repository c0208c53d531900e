/*
 * Describes one media entry whose equality rests only on its URI: items with equal URI strings are
 * equal even when name, type, duration or timestamp differ.
 */
package com.drasaren.tomodoko.ui.chat.room.media

import android.net.Uri

data class MediaItem(
    val uri: Uri,
    val name: String,
    val mimeType: String,
    val duration: Long? = null,
    val timestamp: Long,
) {
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is MediaItem) {
            false
        } else {
            other.uri.toString() == uri.toString()
        }
    }

    override fun hashCode(): Int {
        return uri.hashCode()
    }
}
