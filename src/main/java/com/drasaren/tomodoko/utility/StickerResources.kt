package com.drasaren.tomodoko.utility

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes

/**
 * Drawable and raw resource IDs; soundId may be null.
 */
data class StickerResources(
    @DrawableRes val resourceId: Int,
    val displayText: String,
    @RawRes val soundId: Int?
)
