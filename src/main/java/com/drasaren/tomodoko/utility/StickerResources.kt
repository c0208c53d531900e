/*
 * Groups a sticker's drawable, its optional raw sound and its display text.
 */
package com.drasaren.tomodoko.utility

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes

data class StickerResources(
    @DrawableRes val resourceId: Int,
    @RawRes val soundId: Int?,
    val displayText: String
)
