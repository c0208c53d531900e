/*
 * Turns a page of received messages into display models in fixed stages: each message is wrapped,
 * date separators are added, read-cursor items are added, and then up to two headers are
 * prepended. The read-cursor pass runs over the output of the date pass, so it also sees separator
 * items. Headers use SOURCE_COMPLETE, so they show only once that end of the source has nothing
 * more to load.
 */
package com.drasaren.tomodoko.ui.chat.room

import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertHeaderItem
import androidx.paging.insertSeparators
import androidx.paging.map
import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.data.chat.RoomPreviewItem
import com.drasaren.tomodoko.utility.SharedPrefUtils
import kotlin.random.Random

/**
 * Paging transformation: maps messages to items, inserts date separators
 * (>60min gap), a read-cursor item per message, the "encouragement"
 * header when the preview room is empty in explore mode, and the
 * rate-limit header when requested and one of the room's last messages
 * is the current user's limited message.
 */
class ChatPagingTransformer(private val viewModel: ChatRoomViewModel, private val roomId: String) {
    suspend operator fun invoke(
        pagingData: PagingData<MessageReceived>,
        roomPreviewItem: RoomPreviewItem?,
        isRateLimitedVisible: Boolean
    ): PagingData<MessageUiModel> {
        val messageItemMapper = MessageItemMapper()
        val dateSeparatorInserter = DateSeparatorInserter()
        // Built once per call, so read cursors reflect the preview snapshot passed in here, not
        // later member changes.
        val readCursorBuilder = ReadCursorBuilder(roomPreviewItem)
        return pagingData.map { messageItemMapper.map(it) }
            .insertSeparators(TerminalSeparatorType.SOURCE_COMPLETE) { before, after ->
                dateSeparatorInserter.invoke(before, after)
            }
            .insertSeparators(TerminalSeparatorType.SOURCE_COMPLETE) { before, after ->
                readCursorBuilder.invoke(before, after)
            }.run {
                // Both checks must hold, and a null preview never yields the encouragement header.
                if (roomPreviewItem?.isEmpty == true && roomPreviewItem.pmProps?.mode == "explore") {
                    // Random.nextInt(3) gives 0, 1 or 2, chosen once for this PagingData rather
                    // than per page.
                    insertHeaderItem(
                        TerminalSeparatorType.SOURCE_COMPLETE,
                        MessageUiModel.EncouragementMessage(Random.nextInt(3))
                    )
                } else {
                    this
                }
            }.run {
                // The database lookup below runs only when this flag is true, and it suspends the
                // whole transformation.
                if (isRateLimitedVisible) {
                    if (viewModel.messageDatabase.messagesDao()
                            .getLastMessages(roomId).find {
                                // find stops at the first message sent by the stored UID that is a
                                // limited message; any such message is enough.
                                it.from.props?.uid == SharedPrefUtils.getUID() && it.isLimitedMessage()
                            } != null
                    ) {
                        // Added after the encouragement header, so when both apply this one comes
                        // first in the list.
                        insertHeaderItem(
                            TerminalSeparatorType.SOURCE_COMPLETE,
                            MessageUiModel.LimitedMessageCountItem(5)
                        )
                    } else this
                } else this
            }
    }
}
