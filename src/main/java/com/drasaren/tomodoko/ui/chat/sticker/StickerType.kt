/*
 * Two kinds of sticker: static and animated.
 */
package com.drasaren.tomodoko.ui.chat.sticker

enum class StickerType {
    STATIC, ANIMATED
}
