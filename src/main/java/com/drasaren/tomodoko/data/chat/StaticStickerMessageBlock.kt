/*
 * Identifies a sticker by package and sticker Int ids, with no count.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class StaticStickerMessageBlock(
    val packageId: Int,
    val stickerId: Int,
)
