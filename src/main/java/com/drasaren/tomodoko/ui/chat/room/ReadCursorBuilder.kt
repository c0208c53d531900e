/*
 * Supplies a separator callback that places, between two items, a row listing the other members
 * whose read cursor equals the later item's message id.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.chat.RoomPreviewItem
import com.drasaren.tomodoko.utility.SharedPrefUtils

/**
 * ReadCursorItem insertion: builds a ReadCursorItem for the current
 * message item from the preview's members (excluding the current user).
 */
class ReadCursorBuilder(private val roomPreviewItem: RoomPreviewItem?) {
    suspend operator fun invoke(
        before: MessageUiModel?,
        after: MessageUiModel?
    ): MessageUiModel.ReadCursorItem? {
        // Only the later item matters; before is ignored, and a null after gives no cursor.
        return after?.let { after ->
            if (after is MessageUiModel.MessageItem) {
                roomPreviewItem?.members
                    ?.filter { it.readCursor == after.message.msgId && it.props.uid != SharedPrefUtils.getUID() }
                    ?.map { it.props }
                    ?.let {
                        // An empty match returns null, so no empty cursor row appears; a null
                        // preview or member list also gives null.
                        if (it.isNotEmpty()) {
                            MessageUiModel.ReadCursorItem(it)
                        } else null
                    }
            } else {
                null
            }
        }
    }
}
