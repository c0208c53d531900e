/*
 * Describes a chat sticker by package and sticker ids, and decides if it can be used from its
 * package id, a stored expiry time and a cached subscription flag.
 */
package com.drasaren.tomodoko.data.chat

import android.content.Context
import androidx.annotation.Keep
import sticker.StickerKeys

@Keep
data class ChatStickerItem(
    val packageId: Int,
    val stickerId: Int,
    val resourceId: Int,
    val soundId: Int
) {
    /**
     * Any sticker with isWhatsUp also has isDefaultSticker, since both match packageId 0.
     */
    val isWhatsUp = packageId == 0 && stickerId == 0
    val isPreviewItem = packageId == -1
    val isDefaultSticker = packageId == 0 || packageId == 1
    val isRewardedVideoSticker = packageId == 2

    fun getUntil(context: Context): Long {
        // Stored expiry time for this sticker; 0 when none is stored.
        return context.getSharedPreferences("stickerSharedPref", Context.MODE_PRIVATE)
            .getLong(StickerKeys.keyFor(this), 0L)
    }

    fun isAvailable(context: Context): Boolean {
        // Passes if any check holds: package 0 or 1 always; otherwise a stored expiry later than
        // now, or the cached subscription flag in mainSharedPref.
        return isDefaultSticker
                || getUntil(context) > System.currentTimeMillis()
                || context.getSharedPreferences("mainSharedPref", Context.MODE_PRIVATE).getBoolean("subscribeStateCache", false)
    }
}
