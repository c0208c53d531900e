/*
 * Binds a sticker message sent by another user into a chat list row. bind first hides the error
 * text, then shows either the unsent notice or the sticker parsed from the message's JSON block,
 * with a load-error text as fallback. Last, it groups consecutive messages: when the previous row
 * is from the same sender and is not a system message, the avatar and name are hidden and the top
 * margin shrinks to 4 instead of 6.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

import android.view.View
import com.google.gson.Gson
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.data.chat.MessageUserProp
import com.drasaren.tomodoko.data.chat.StaticStickerMessageBlock
import com.drasaren.tomodoko.databinding.AdapterItemStickerMessageOtherBinding
import com.drasaren.tomodoko.ui.chat.room.MessageUiModel
import com.drasaren.tomodoko.utility.ChatStickerUtils

class ViewHolderStickerMessageByOther(private val binding: AdapterItemStickerMessageOtherBinding, val onMessageLongClicked: (MessageReceived) -> Unit, private val roomType: String?) : BaseMessageViewHolder(binding) {

    private fun bindButtons(binding: AdapterItemStickerMessageOtherBinding, message: MessageReceived) {
        binding.stickerImageView.setOnLongClickListener {
            // Unsent messages ignore the long press, but returning true still consumes it.
            if (!message.hasBeenUnsent) onMessageLongClicked(message)
            true
        }
    }

    private fun bindProfile(binding: AdapterItemStickerMessageOtherBinding, senderProps: MessageUserProp) {
        binding.profilePicture.apply {
            setContent(senderProps.name, senderProps.picture_url)
            visibility = View.VISIBLE
        }

        binding.nameTextView.apply {
            text = senderProps.name
            // The sender name appears only in group rooms.
            visibility = if (roomType == "group") View.VISIBLE else View.GONE
        }
    }

    private fun showCannotDisplay(binding: AdapterItemStickerMessageOtherBinding, errorMessage: String) {
        binding.messageTextView.apply {
            visibility = View.VISIBLE
            text = errorMessage
        }
        binding.stickerImageView.visibility = View.GONE
    }

    fun bind(uiModel: MessageUiModel.MessageItem, lastMessage: MessageReceived? = null) {
        val message = uiModel.message
        val senderProps = message.from.props!!
        val lastSenderProps = lastMessage?.from?.props
        // Hidden first because the row view may be reused from a message that showed an error.
        binding.messageTextView.visibility = View.GONE
        if (lastSenderProps?.uid == senderProps.uid) {
            setTopMargin(4f)
        } else {
            setTopMargin(6f)
        }

        if (message.hasBeenUnsent) {
            showCannotDisplay(binding, context.getString(R.string.message_sender_unsent, senderProps.name ?: ""))
        } else {
            bindButtons(binding, message)
            try {
                // A parse failure or a bad field in the block lands in the catch below and shows
                // the load error.
                val block = Gson().fromJson(message.contents.block, StaticStickerMessageBlock::class.java)
                val stickerId = ChatStickerUtils.getStickerResourceId(block.packageId, block.stickerId)
                // A null id from ChatStickerUtils is shown as the load error instead of an empty
                // image.
                if (stickerId == null) {
                    showCannotDisplay(binding, context.getString(R.string.message_cannot_be_loaded))
                } else {
                    binding.stickerImageView.setImageResource(stickerId)
                    binding.stickerImageView.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                showCannotDisplay(binding, context.getString(R.string.message_cannot_be_loaded))
            }
        }

        if (lastSenderProps?.uid == senderProps.uid && !lastMessage!!.isSystemMessage()) {
            // INVISIBLE, not GONE, hides the avatar but keeps its space in the layout.
            binding.profilePicture.visibility = View.INVISIBLE
            binding.nameTextView.visibility = View.GONE
            setTopMargin(4f)
        } else {
            bindProfile(binding, senderProps)
            setTopMargin(6f)
        }
    }
}
