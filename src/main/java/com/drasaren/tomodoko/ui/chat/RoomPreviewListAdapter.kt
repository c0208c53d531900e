package com.drasaren.tomodoko.ui.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.chat.MediaMessageBlock
import com.drasaren.tomodoko.data.chat.MessageContent
import com.drasaren.tomodoko.data.chat.RoomPreviewItem
import com.drasaren.tomodoko.data.db.message.MessageDatabase
import com.drasaren.tomodoko.databinding.AdapterItemRoomPreviewBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RoomPreviewListAdapter(
    val onClicked: (RoomPreviewItem) -> Unit,
    val onDeleted: (RoomPreviewItem) -> Unit,
    val selfUID: Int,
    private val externalScope: CoroutineScope = CoroutineScope(SupervisorJob())
) : ListAdapter<RoomPreviewItem, RoomPreviewListAdapter.ViewHolder>(
    RoomPreviewComparator(
        selfUID
    )
) {

    inner class ViewHolder(val binding: AdapterItemRoomPreviewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val context: Context get() = binding.root.context

        fun bind(item: RoomPreviewItem): Unit = with(binding) {
            // Recycled rows may keep a scroll offset from the previous item, so it is reset before
            // binding.
            root.scrollTo(0, 0)
            val context = this@ViewHolder.context
            val title = item.getRoomTitle(context)
            roomImageLayout.setContents(item.members)
            titleTextView.text = title
            previewContentLayout.setOnSingleClickListener {
                onClicked(item)
            }
            btnDelete.setOnSingleClickListener {
                onDeleted(item)
            }

            // The room's read timestamp is read off the main thread.
            externalScope.launch(Dispatchers.IO) {
                item.lastMessages.firstOrNull()?.let { latestMessage ->
                    // Unread as ChatRepository.unreadMessageCount counts it: a message from another
                    // user newer than the room's read timestamp (0 when none is stored).
                    val latestRead = MessageDatabase.getInstance(context).latestReadTimestampDao().getLatestReadTime(item.roomId)?.timestamp ?: 0L
                    val unread = item.lastMessages.any { it.from.props?.uid != selfUID && it.timestamp > latestRead }
                    val latestMessageColorResId = if (selfUID == latestMessage.from.props?.uid) {
                        R.color.textPrimary
                    } else {
                        R.color.textPrimary
                    }
                    val nameColorResId = if (selfUID == latestMessage.from.props?.uid) {
                        R.color.textSecondary
                    } else {
                        R.color.textSecondary
                    }

                    // Views may only be touched on the main thread
                    withContext(Dispatchers.Main) {
                        RoomPreviewMessageUpdater(latestMessage, this@ViewHolder, this@RoomPreviewListAdapter, item, unread).update()

                        latestMessageContentTextView.setTextColor(ContextCompat.getColor(context, latestMessageColorResId))
                        latestMessageTimeTextView.setTextColor(ContextCompat.getColor(context, nameColorResId))
                    }
                } ?: run {
                    // Rooms without messages clear both fields so a recycled row shows
                    // nothing from its previous room.
                    withContext(Dispatchers.Main) {
                        latestMessageContentTextView.text = ""

                        latestMessageTimeTextView.text = ""
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AdapterItemRoomPreviewBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Looks up the row by roomId in the current list and rebinds it.
     */
    fun updateRoom(roomId: String) {
        val position = currentList.indexOfFirst { it.roomId == roomId }
        notifyItemChanged(position)
    }

    companion object {
        private const val TAG = "RoomPreviewListAdapter"
        fun getMessagePreview(context: Context, messageContent: MessageContent): String {
            // A null type is shown as plain text, and any type not listed falls back to the vcard
            // preview string.
            return when (messageContent.type) {
                "plain_text", "sticker", null -> messageContent.text

                "static_sticker" -> context.getString(R.string.message_preview_sticker_jp)
                "media" -> {
                    val block = Gson().fromJson(messageContent.block, MediaMessageBlock::class.java)
                    // The count comes from uris when present, otherwise from attachments,
                    // otherwise 0. For example, null uris and three attachments give "3".
                    val mediaCount = block.uris?.size ?: block.attachments?.size ?: 0
                    context.getString(R.string.message_preview_media_jp, mediaCount.toString())
                }

                else -> context.getString(R.string.message_preview_vcard_jp)
            }
        }

        fun getLatestMessageDisplayTime(context: Context, timeStamp: Long): String {
            val dateFormatYMD = "yyyyMMdd"
            // Today is decided by comparing the yyyyMMdd strings of now and of the timestamp in
            // the default time zone, so 23:59 yesterday is not today.
            val dateFormatLocalTime = if (SimpleDateFormat(
                    dateFormatYMD,
                    Locale.getDefault()
                ).format(Date(System.currentTimeMillis())) == SimpleDateFormat(
                    dateFormatYMD,
                    Locale.getDefault()
                ).format(Date(timeStamp))
            ) {
                context.getString(R.string.time_format_today_hhmm)
            } else {
                context.getString(R.string.time_format_mmdd_hhmm)
            }
            val simpleDateFormat = SimpleDateFormat(dateFormatLocalTime, Locale.getDefault())
            val date = Date(timeStamp)
            return simpleDateFormat.format(date)
        }
    }
}
