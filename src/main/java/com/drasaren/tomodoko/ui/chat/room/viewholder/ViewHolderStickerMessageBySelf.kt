/*
 * Binds a sticker message sent by the current user into a chat list row. bind sets a top margin of
 * 6 when the previous message has a different sender and 4 otherwise. It then shows either the
 * unsent notice or the sticker decoded from the message's JSON block, with a load-error text as
 * fallback. A resend button appears for messages whose id marks them as failed.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

import android.view.View
import com.google.gson.Gson
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.data.chat.StaticStickerMessageBlock
import com.drasaren.tomodoko.databinding.AdapterItemStickerMessageSelfBinding
import com.drasaren.tomodoko.ui.chat.room.MessageUiModel
import com.drasaren.tomodoko.utility.ChatStickerUtils

class ViewHolderStickerMessageBySelf(private val binding: AdapterItemStickerMessageSelfBinding, private val onResendClicked: (MessageReceived) -> Unit, val onMessageLongClicked: (MessageReceived) -> Unit) : BaseMessageViewHolder(binding) {

    private fun bindButtons(binding: AdapterItemStickerMessageSelfBinding, message: MessageReceived) {
        binding.btnResend.apply {
            // Only ids beginning with "failed" show the button, while the click listener is set
            // either way.
            visibility = if (message.msgId.startsWith("failed")) View.VISIBLE else View.GONE
            setOnClickListener {
                onResendClicked(message)
            }
        }
        binding.stickerImageView.setOnLongClickListener {
            // Unsent messages ignore long presses, and true is returned so the press is consumed
            // either way.
            if (!message.hasBeenUnsent) onMessageLongClicked(message)
            true
        }
    }

    private fun showCannotDisplay(binding: AdapterItemStickerMessageSelfBinding, errorMessage: String) {
        binding.messageTextView.apply {
            visibility = View.VISIBLE
            text = errorMessage
        }
        binding.stickerImageView.visibility = View.GONE
        // The resend button is hidden as well, so an error row offers no retry.
        binding.btnResend.visibility = View.GONE
    }

    fun bind(uiModel: MessageUiModel.MessageItem, lastMessage: MessageReceived? = null) {
        val message = uiModel.message
        val lastSenderProps = lastMessage?.from?.props
        binding.messageTextView.visibility = View.GONE
        // Two null uids compare equal, so a missing previous message together with a sender that
        // has no props gives the tighter 4 margin.
        if (lastSenderProps?.uid != message.from.props?.uid) {
            setTopMargin(6f)
        } else {
            setTopMargin(4f)
        }

        if (message.hasBeenUnsent) {
            showCannotDisplay(binding, context.getString(R.string.message_sender_unsent, message.from.props?.name ?: ""))
        } else {
            bindButtons(binding, message)
            try {
                // Malformed JSON or a failed lookup falls into the catch and shows the load error.
                val block = Gson().fromJson(message.contents.block, StaticStickerMessageBlock::class.java)
                val stickerId = ChatStickerUtils.getStickerResourceId(block.packageId, block.stickerId)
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
    }
}
