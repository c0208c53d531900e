/*
 * Binds a media message sent by someone else inside a recycled row. bind first resets visibility
 * and click listeners. It then picks the avatar, name and top margin by comparing the sender with
 * the previous message. Next it either shows an unsent notice, or parses the message's JSON block
 * into a MediaMessageBlock and loads the first attachment's thumbnail from a URL built on a cached
 * host. Every path leaves either the thumbnail or the error text visible, never both, and parse
 * failures or missing attachments fall back to a cannot-display text.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.gson.Gson
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.chat.MediaAttachment
import com.drasaren.tomodoko.data.chat.MediaMessageBlock
import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.data.chat.MessageUserProp
import com.drasaren.tomodoko.databinding.AdapterItemSingleMediaOtherBinding
import com.drasaren.tomodoko.glide.DatingProfilePicGlideUrl
import com.drasaren.tomodoko.ui.chat.room.MessageUiModel
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.sharedprefs.CachedData

class ViewHolderSingleMediaByOther(
    val binding: AdapterItemSingleMediaOtherBinding,
    val onMediaClicked: (MediaAttachment, String) -> Unit,
    val onMessageLongClicked: (MessageReceived) -> Unit,
    private val roomType: String?
) : BaseMessageViewHolder(binding) {

    /**
     * The avatar is always made visible here, but the name shows only when roomType is exactly
     * "group"; a null roomType hides it.
     */
    private fun bindProfile(binding: AdapterItemSingleMediaOtherBinding, senderProps: MessageUserProp) {
        // bind profile
        binding.profilePicture.setContent(senderProps.name, senderProps.picture_url)
        binding.profilePicture.isVisible = true
        binding.nameTextView.text = senderProps.name
        binding.nameTextView.isVisible = roomType == "group"
    }

    /**
     * The thumbnail is set to gone rather than invisible, so the bubble shrinks to the text alone.
     */
    private fun showCannotDisplay(binding: AdapterItemSingleMediaOtherBinding, errorMessage: String) {
        with(binding.messageTextView) {
            isVisible = true
            text = errorMessage
        }
        binding.mediaThumbnail.isGone = true
    }

    fun bind(uiModel: MessageUiModel.MessageItem, lastMessage: MessageReceived? = null) {
        val message = uiModel.message
        val lastSenderProps = lastMessage?.from?.props
        // The !! throws if the sender has no props, so every message bound here must carry them.
        val senderProps = message.from.props!!

        binding.messageTextView.isGone = true
        // Resets what a previous bind may have left, since the holder is reused; the long-click
        // handler returns true so the press counts as consumed.
        binding.mediaThumbnail.run {
            isVisible = true
            setOnSingleClickListener { }
            setOnLongClickListener {
                true
            }
        }

        // bind display name and avatar
        if (lastSenderProps != null && lastSenderProps.uid == message.from.props!!.uid && !lastMessage!!.isSystemMessage()) {
            // This is a run by the same sender not following a system message; lastMessage is
            // non-null because lastSenderProps came from it. The avatar stays invisible so its
            // space is kept, the name is removed, and the gap is 8 instead of 12.
            binding.profilePicture.isInvisible = true
            binding.nameTextView.isGone = true
            setTopMargin(8f)
        } else {
            bindProfile(binding, senderProps)
            setTopMargin(12f)
        }

        // An unsent message shows the format string with the sender's name, or an empty name if
        // missing, and returns before any parsing.
        if (message.hasBeenUnsent) {
            showCannotDisplay(binding, context.getString(R.string.chat_unsend_message_format, message.from.props?.name ?: ""))
            return
        }

        try {
            // Gson gives null for an empty block and throws on malformed JSON; either way the
            // catch below shows the cannot-display text.
            val mediaBlock = Gson().fromJson(message.contents.block, MediaMessageBlock::class.java)
            if (!mediaBlock.attachments.isNullOrEmpty()) {
                // Only the first attachment is shown, even when the block holds several.
                val attachment = mediaBlock.attachments.first()
                val host = CachedData.getRTSHostForMediaDownload(context)
                // The URL is the host plus the attachment id as a query, for example host H and id
                // 42 give H?id=42; the uploader UUID goes with it.
                val glideUrl = DatingProfilePicGlideUrl("$host?id=${attachment.id}", mediaBlock.uploaderUUID)
                binding.mediaThumbnail.loadImage(
                    glideUrl, attachment.type,
                    SingleMediaByOtherBinder(
                        this,
                        attachment,
                        mediaBlock,
                        message,
                    )
                )
            } else {
                showCannotDisplay(binding, context.getString(R.string.chat_adapter_cannot_display))
            }
        } catch (e: Exception) {
            showCannotDisplay(binding, context.getString(R.string.chat_adapter_cannot_display))
        }
    }

}
