/*
 * Wraps a single Int packageId in a data class kept through shrinking.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import androidx.annotation.Keep

@Keep
data class StickerPageParam(
    val packageId: Int,
)
