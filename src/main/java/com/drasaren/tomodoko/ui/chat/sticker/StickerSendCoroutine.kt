/*
 * Sends one sticker to the room found for a position, with packageId, stickerId and count in a
 * JSON object plus display text, and then reports the sticker as sent.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import com.google.gson.JsonObject
import com.drasaren.tomodoko.utility.ChatStickerUtils

suspend fun StickerPageViewModel.sendStickerCoroutine(
    position: Int,
    stickerItem: StickerItemUiModel.StickerItem,
    count: Int
) {
    // If no room is found, return without sending or calling onStickerSent.
    val roomId = findStickerRoom(position) ?: return
    val obj = JsonObject()
    obj.addProperty("packageId", stickerItem.packageId)
    obj.addProperty("stickerId", stickerItem.stickerId)
    obj.addProperty("count", count)
    val stickerMessage = ChatStickerUtils.getStickerDisplayText(stickerItem.packageId, stickerItem.stickerId)
    sendStickerMessage(roomId, stickerMessage, obj)
    onStickerSent(stickerItem)
}
