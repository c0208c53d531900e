package sticker

import com.drasaren.tomodoko.data.chat.ChatStickerItem
import com.drasaren.tomodoko.utility.ChatStickerUtils

/**
 * The stickerSharedPref key under which a sticker's package keeps its unlock expiry, the same key
 * ChatStickerUtils writes: festival packages under "festivalStickers", the others under
 * "popsStickers", followed by the package id.
 */
object StickerKeys {
    fun keyFor(item: ChatStickerItem): String =
        when (ChatStickerUtils.getPackageType(item.packageId)) {
            ChatStickerUtils.StickerPackageType.FESTIVAL -> "festivalStickers${item.packageId}"
            else -> "popsStickers${item.packageId}"
        }
}
