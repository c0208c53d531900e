package com.drasaren.tomodoko.ui.chat.room

/**
 * Date-separator insertion: yields a SeparatorItem carrying the earlier item's
 * timestamp when there is no following item or when the time gap to it exceeds
 * one hour (3600000 ms).
 */
class DateSeparatorInserter {
    suspend operator fun invoke(
        before: MessageUiModel.MessageItem?,
        after: MessageUiModel.MessageItem?
    ): MessageUiModel.SeparatorItem? {
        return before?.let {
            // A null after is the end of the list, which always gets a separator.
            if (after == null) {
                MessageUiModel.SeparatorItem(it.message.timestamp)
            } else if (it.message.timestamp - after.message.timestamp > 1000 * 60 * 60) {
                MessageUiModel.SeparatorItem(it.message.timestamp)
            } else null
        }
    }
}
