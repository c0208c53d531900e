/*
 * Shows a chat room's paged list of MessageUiModel items in a RecyclerView. getItemViewType turns
 * each item into a layout resource id, onCreateViewHolder turns that id back into a matching view
 * holder wired with the constructor callbacks, and onBindViewHolder fills the holder according to
 * the item's subtype. Message items are bound together with the first MessageItem found at a later
 * adapter position. updateReadCursor fills a uid-keyed readCursorMap under a lock on that map.
 * markLatestMessageAsRead picks the first flagged message in the loaded snapshot and hands it to
 * messageReadCursorHandler on a background coroutine. DiffUtil compares items by a per-subtype
 * identity key first and by equality second.
 */
package com.drasaren.tomodoko.ui.chat.room

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.chat.MediaAttachment
import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.data.chat.RoomMember
import com.drasaren.tomodoko.databinding.AdapterItemChatEncourageMessageBinding
import com.drasaren.tomodoko.databinding.AdapterItemEmptyPlaceholderBinding
import com.drasaren.tomodoko.databinding.AdapterItemLimitedMessageReminderBinding
import com.drasaren.tomodoko.databinding.AdapterItemMessageOthersBinding
import com.drasaren.tomodoko.databinding.AdapterItemMessageReadCursorBinding
import com.drasaren.tomodoko.databinding.AdapterItemMessageSelfBinding
import com.drasaren.tomodoko.databinding.AdapterItemMessageSeparatorBinding
import com.drasaren.tomodoko.databinding.AdapterItemMessageSystemBinding
import com.drasaren.tomodoko.databinding.AdapterItemMultiMediaOtherBinding
import com.drasaren.tomodoko.databinding.AdapterItemMultiMediaSelfBinding
import com.drasaren.tomodoko.databinding.AdapterItemSingleMediaOtherBinding
import com.drasaren.tomodoko.databinding.AdapterItemSingleMediaSelfBinding
import com.drasaren.tomodoko.databinding.AdapterItemStickerMessageOtherBinding
import com.drasaren.tomodoko.databinding.AdapterItemStickerMessageSelfBinding
import com.drasaren.tomodoko.ui.chat.room.viewholder.ViewHolderChatEncourageMessage
import com.drasaren.tomodoko.ui.chat.room.viewholder.ViewHolderGeneralMessageByOther
import com.drasaren.tomodoko.ui.chat.room.viewholder.ViewHolderGeneralMessageBySelf
import com.drasaren.tomodoko.ui.chat.room.viewholder.ViewHolderLimitedMessageReminder
import com.drasaren.tomodoko.ui.chat.room.viewholder.ViewHolderMultiMediaByOther
import com.drasaren.tomodoko.ui.chat.room.viewholder.ViewHolderMultiMediaBySelf
import com.drasaren.tomodoko.ui.chat.room.viewholder.ViewHolderReadCursor
import com.drasaren.tomodoko.ui.chat.room.viewholder.ViewHolderSingleMediaByOther
import com.drasaren.tomodoko.ui.chat.room.viewholder.ViewHolderSingleMediaBySelf
import com.drasaren.tomodoko.ui.chat.room.viewholder.ViewHolderStickerMessageByOther
import com.drasaren.tomodoko.ui.chat.room.viewholder.ViewHolderStickerMessageBySelf
import com.drasaren.tomodoko.ui.chat.room.viewholder.ViewHolderSystemMessage
import com.drasaren.tomodoko.utility.SharedPrefUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * onResendClicked is given only to holders for the current user's own messages. roomType, which
 * defaults to "group", is given only to holders for other users' messages. onShowDatingProfile and
 * onShowSubscriptionPage go only to the limited-message reminder holder.
 */
class MessagePagingAdapter(
    val context: Context,
    private val onResendClicked: (MessageReceived) -> Unit,
    private val onMessageLongClicked: (MessageReceived) -> Unit,
    private val onMediaClicked: (MediaAttachment, String) -> Unit,
    val markReadCursor: (MessageReceived) -> Unit,

    private val onShowDatingProfile: () -> Unit,
    private val onShowSubscriptionPage: () -> Unit,
    private val roomType: String? = "group"

) :
    PagingDataAdapter<MessageUiModel, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {

    /**
     * Maps a member's uid to that member's read cursor string. updateReadCursor writes it inside
     * synchronized(readCursorMap), so any code that reads it from another thread must lock the
     * same map object.
     */
    val readCursorMap = HashMap<Int, String>()


    /**
     * The returned layout resource id doubles as the view type, so every id returned here needs a
     * branch in onCreateViewHolder. Any id without a branch falls to ViewHolderUnknownMessage. A
     * null item, which PagingDataAdapter returns for a placeholder, reaches the outer else and
     * gets the empty placeholder layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is MessageUiModel.SeparatorItem -> R.layout.adapter_item_message_separator
            is MessageUiModel.ReadCursorItem -> R.layout.adapter_item_message_read_cursor
            is MessageUiModel.LimitedMessageCountItem -> R.layout.adapter_item_limited_message_reminder
            is MessageUiModel.EncouragementMessage -> R.layout.adapter_item_chat_encourage_message
            is MessageUiModel.MessageItem -> {
                val sender = item.message.from
                val format = item.message.format

                // If sender.props is null, it is not a valid message
                if (sender.props == null) return R.layout.adapter_item_empty_placeholder

                // A null format is handled the same as "user". Any other format that is neither
                // "user" nor "system" gets the empty placeholder.
                when (format) {
                    "user", null -> {
                        val message = item.message
                        val contents = message.contents
                        // The content type chooses the layout family, and the sender chooses self
                        // or other. For example, a "media" message from the current user whose
                        // contents hold more than one attachment gets
                        // adapter_item_multi_media_self. The same message with a single attachment
                        // gets adapter_item_single_media_self.
                        return when (contents.type) {
                            "static_sticker" -> {
                                if (message.isFromSelf())
                                    R.layout.adapter_item_sticker_message_self
                                else
                                    R.layout.adapter_item_sticker_message_other
                            }

                            "media" -> {
                                if (message.isFromSelf()) {
                                    if (message.contents.containsMultiMedia())
                                        R.layout.adapter_item_multi_media_self
                                    else
                                        R.layout.adapter_item_single_media_self
                                } else {
                                    if (message.contents.containsMultiMedia())
                                        R.layout.adapter_item_multi_media_other
                                    else
                                        R.layout.adapter_item_single_media_other
                                }
                            }

                            else -> {
                                // This branch decides self or other by comparing the sender uid
                                // with the stored UID from SharedPrefUtils. The sticker and media
                                // branches above call isFromSelf() instead.
                                if (sender.props?.uid == SharedPrefUtils.getUID()) R.layout.adapter_item_message_self
                                else R.layout.adapter_item_message_others
                            }
                        }
                    }

                    "system" -> {
                        val message = item.message
                        // Every system content type except "message-removed" shares the single
                        // system layout and is bound from the message alone.
                        return when (message.contents.type) {
                            "message-removed" -> {
                                // removed messages use the regular message layouts
                                if (sender.props?.uid == SharedPrefUtils.getUID()) R.layout.adapter_item_message_self
                                else R.layout.adapter_item_message_others
                            }

                            else -> R.layout.adapter_item_message_system
                        }
                    }

                    else -> R.layout.adapter_item_empty_placeholder
                }
            }

            else -> R.layout.adapter_item_empty_placeholder
        }
    }

    /**
     * snapshot() holds only the items loaded so far. firstOrNull returns the lowest-position
     * MessageItem whose shouldMarkAsLatestReadTimestamp is true, skipping separators, cursors and
     * other rows. If no loaded item qualifies, the method returns without launching anything.
     */
    fun markLatestMessageAsRead() {
        val latest: MessageUiModel = snapshot().firstOrNull {
            it is MessageUiModel.MessageItem && it.message.shouldMarkAsLatestReadTimestamp
        } ?: return


        // The work runs on the IO dispatcher in a new CoroutineScope that has no parent job, so
        // nothing in this adapter cancels it once it is launched.
        CoroutineScope(Dispatchers.IO).launch {
            // Moves the user's read cursor and the room's latest read timestamp to this message.
            messageReadCursorHandler(latest)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The non-message branches below cast without a check. They depend on getItemViewType and
        // onCreateViewHolder pairing each subtype with its holder class, so changing one mapping
        // without the other throws ClassCastException here. A null placeholder item reaches the
        // else branch and binds nothing.
        when (val item = getItem(position)) {

            /** user message: general, attachments, stickers .etc */
            is MessageUiModel.MessageItem -> {
                // The scan walks forward from position + 1 and stops at the first MessageItem,
                // skipping separators, read cursors, reminders and encouragement rows. The result
                // is null when no MessageItem follows within itemCount. Every getItem call here
                // also reports that position as accessed to the paging machinery, just as a bind
                // at that position would.
                val previousMessage =
                    (position + 1 until itemCount).firstNotNullOfOrNull { nextPosition ->
                        getItem(nextPosition) as? MessageUiModel.MessageItem
                    }?.message


                // The branch is chosen by holder class, not by item type. A "message-removed"
                // system message therefore reaches the general-message holders. A message whose
                // layout was the empty placeholder matches no branch and stays unbound.
                when {
                    // general message
                    viewHolder is ViewHolderGeneralMessageBySelf -> {
                        viewHolder.bind(item, previousMessage)
                    }

                    // general message
                    viewHolder is ViewHolderGeneralMessageByOther -> {
                        viewHolder.bind(item, previousMessage)

                    }

                    // system message
                    viewHolder is ViewHolderSystemMessage -> viewHolder.bind(item.message)

                    // stickers
                    viewHolder is ViewHolderStickerMessageBySelf -> viewHolder.bind(
                        item,
                        previousMessage
                    )

                    viewHolder is ViewHolderStickerMessageByOther -> viewHolder.bind(
                        item,
                        previousMessage
                    )

                    // media messages
                    viewHolder is ViewHolderSingleMediaBySelf -> viewHolder.bind(
                        item,
                        previousMessage
                    )

                    viewHolder is ViewHolderMultiMediaBySelf -> viewHolder.bind(
                        item,
                        previousMessage
                    )

                    viewHolder is ViewHolderSingleMediaByOther -> viewHolder.bind(
                        item,
                        previousMessage
                    )

                    viewHolder is ViewHolderMultiMediaByOther -> viewHolder.bind(
                        item,
                        previousMessage
                    )
                }

            }


            /** separators */
            is MessageUiModel.SeparatorItem -> (viewHolder as ViewHolderSeparator).bind(item.timestamp)

            /** read cursor (indicates who has read to latest) */
            is MessageUiModel.ReadCursorItem -> (viewHolder as ViewHolderReadCursor).bind(item)

            /** limit message count */
            is MessageUiModel.LimitedMessageCountItem -> (viewHolder as ViewHolderLimitedMessageReminder).bind(
                item.count
            )

            /** encouragement message */
            is MessageUiModel.EncouragementMessage -> (viewHolder as ViewHolderChatEncourageMessage).bind(
                item.idx
            )

            else -> Unit
        }
    }

    /**
     * Each binding is inflated with attachToParent set to false, because RecyclerView attaches the
     * item view itself. The parent is still passed so that the layout parameters of the root
     * resolve against it.
     */
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        when (viewType) {
            R.layout.adapter_item_message_separator -> ViewHolderSeparator(
                binding = AdapterItemMessageSeparatorBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
            )

            R.layout.adapter_item_message_read_cursor -> ViewHolderReadCursor(
                binding = AdapterItemMessageReadCursorBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
            )

            // Holders for the current user's messages get onResendClicked. Holders for other
            // users' messages get roomType in its place.
            R.layout.adapter_item_sticker_message_self -> ViewHolderStickerMessageBySelf(
                binding = AdapterItemStickerMessageSelfBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                ),
                onResendClicked = onResendClicked,
                onMessageLongClicked = onMessageLongClicked
            )

            R.layout.adapter_item_sticker_message_other -> ViewHolderStickerMessageByOther(
                binding = AdapterItemStickerMessageOtherBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                ),
                onMessageLongClicked = onMessageLongClicked,
                roomType = roomType
            )

            R.layout.adapter_item_message_system -> ViewHolderSystemMessage(
                binding = AdapterItemMessageSystemBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
            )

            R.layout.adapter_item_message_self -> ViewHolderGeneralMessageBySelf(
                binding = AdapterItemMessageSelfBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                ),
                onResendClicked = onResendClicked,
                onMessageLongClicked = onMessageLongClicked
            )

            R.layout.adapter_item_message_others -> ViewHolderGeneralMessageByOther(
                binding = AdapterItemMessageOthersBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                ),
                onMessageLongClicked = onMessageLongClicked,
                roomType = roomType
            )

            // Media holders are the only ones given onMediaClicked, both single and multi, self
            // and other.
            R.layout.adapter_item_single_media_self -> ViewHolderSingleMediaBySelf(
                binding = AdapterItemSingleMediaSelfBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                ),
                onResendClicked = onResendClicked,
                onMediaClicked = onMediaClicked,
                onMessageLongClicked = onMessageLongClicked
            )

            R.layout.adapter_item_single_media_other -> ViewHolderSingleMediaByOther(
                binding = AdapterItemSingleMediaOtherBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                ),
                onMediaClicked = onMediaClicked,
                onMessageLongClicked = onMessageLongClicked,
                roomType = roomType
            )

            R.layout.adapter_item_multi_media_self -> ViewHolderMultiMediaBySelf(
                binding = AdapterItemMultiMediaSelfBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                ),
                onResendClicked = onResendClicked,
                onMediaClicked = onMediaClicked,
                onMessageLongClicked = onMessageLongClicked
            )

            R.layout.adapter_item_multi_media_other -> ViewHolderMultiMediaByOther(
                binding = AdapterItemMultiMediaOtherBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                ),
                onMediaClicked = onMediaClicked,
                onMessageLongClicked = onMessageLongClicked,
                roomType = roomType
            )

            // The reminder holder receives the two navigation callbacks and is later bound with
            // only the item's count.
            R.layout.adapter_item_limited_message_reminder -> ViewHolderLimitedMessageReminder(
                binding = AdapterItemLimitedMessageReminderBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                ),
                onShowDatingProfile = onShowDatingProfile,
                onShowSubscriptionPage = onShowSubscriptionPage
            )

            R.layout.adapter_item_chat_encourage_message -> ViewHolderChatEncourageMessage(
                binding = AdapterItemChatEncourageMessageBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
            )

            else -> ViewHolderUnknownMessage(
                binding = AdapterItemEmptyPlaceholderBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
            )
        }

    /**
     * Only members whose readCursor is non-null are written, and a member already in the map is
     * overwritten. Members missing from the list keep their old entries. The method does not
     * notify the adapter, so rows already on screen are not redrawn by this call alone.
     */
    fun updateReadCursor(members: List<RoomMember>) {
        synchronized(readCursorMap) {
            for (member in members) {
                        member.readCursor?.let { readCursorMap[member.props.uid] = it }
            }
        }
    }

    inner class ViewHolderSeparator(private val binding: AdapterItemMessageSeparatorBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Formats the separator timestamp with toSeparatorDateFormat, using the text view's own
         * context to look up the pattern strings.
         */
        fun bind(timestamp: Long) {
            binding.descriptionTextView.text =
                toSeparatorDateFormat(timestamp, binding.descriptionTextView.context)
        }
    }


    /**
     * Used for every unrecognised view type, including the empty placeholder layout. It has no
     * bind method, and onBindViewHolder never binds it.
     */
    inner class ViewHolderUnknownMessage(binding: AdapterItemEmptyPlaceholderBinding) :
        RecyclerView.ViewHolder(binding.root)


    companion object {
        private const val TAG = "MessagePagingAdapter"
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<MessageUiModel>() {
            override fun areItemsTheSame(
                oldItem: MessageUiModel,
                newItem: MessageUiModel
            ): Boolean {
                // Items of different subtypes are never the same item. Within a subtype the
                // identity key is msgId for messages, timestamp for separators, the members list
                // for read cursors and idx for encouragement messages.
                return if (oldItem is MessageUiModel.MessageItem && newItem is MessageUiModel.MessageItem)
                    oldItem.message.msgId == newItem.message.msgId
                else if (oldItem is MessageUiModel.SeparatorItem && newItem is MessageUiModel.SeparatorItem)
                    oldItem.timestamp == newItem.timestamp
                else if (oldItem is MessageUiModel.ReadCursorItem && newItem is MessageUiModel.ReadCursorItem)
                    oldItem.members == newItem.members
                else if (oldItem is MessageUiModel.LimitedMessageCountItem && newItem is MessageUiModel.LimitedMessageCountItem)
                    // Any two LimitedMessageCountItem values count as the same row. A change in
                    // count therefore shows as a content change through areContentsTheSame, which
                    // updates the row in place instead of removing and inserting it.
                    true
                else if (oldItem is MessageUiModel.EncouragementMessage && newItem is MessageUiModel.EncouragementMessage)
                    oldItem.idx == newItem.idx
                else
                    false
            }

            override fun areContentsTheSame(
                oldItem: MessageUiModel,
                newItem: MessageUiModel
            ): Boolean {
                // This relies on the equals of each MessageUiModel subtype. When it returns false,
                // the row is rebound even if its identity key matched.
                return oldItem == newItem
            }
        }

        /**
         * The check is a rolling 24-hour window measured back from the current clock, not a
         * calendar-day comparison. For example, a timestamp 3 hours old gives a difference of
         * 10,800,000 ms, below 86,400,000, so format_chat_separator_today applies. A timestamp 30
         * hours old uses format_chat_separator_date. A future timestamp gives a negative
         * difference and also uses the today pattern.
         */
        private fun toSeparatorDateFormat(calendarInMillis: Long, context: Context): String {
            val nowCalendarInMillis = System.currentTimeMillis()

            val currentDateFormat =
                if (nowCalendarInMillis - calendarInMillis < 1000 * 60 * 60 * 24L)
                    SimpleDateFormat(
                        context.getString(R.string.format_chat_separator_today),
                        Locale.getDefault()
                    )
                else
                    SimpleDateFormat(
                        context.getString(R.string.format_chat_separator_date),
                        Locale.getDefault()
                    )

            // The SimpleDateFormat is built fresh on every call, with the pattern from string
            // resources and the device's default locale.
            return currentDateFormat.format(Date(calendarInMillis))
        }
    }

}
