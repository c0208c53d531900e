/*
 * Has the same package and sticker ids as the static block, plus an Int count.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class StickerMessageBlock(
    val packageId: Int,
    val stickerId: Int,
    val count: Int,
)
