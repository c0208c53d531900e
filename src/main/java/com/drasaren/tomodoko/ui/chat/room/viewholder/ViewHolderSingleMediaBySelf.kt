/*
 * Binds a media message sent by the current user. Visibility, the status icon and click listeners
 * are reset, and the top margin is chosen by sender uid. Then the message's JSON block is parsed
 * into a MediaMessageBlock. Uploaded attachments load a remote thumbnail. When only local URIs
 * exist, a pending message shows an upload placeholder, and a failed one shows the first local
 * image plus a status icon that triggers a resend. Unsent messages, empty blocks and parse errors
 * show a text message instead of the thumbnail.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.gson.Gson
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.chat.MediaAttachment
import com.drasaren.tomodoko.data.chat.MediaMessageBlock
import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.databinding.AdapterItemSingleMediaSelfBinding
import com.drasaren.tomodoko.glide.DatingProfilePicGlideUrl
import com.drasaren.tomodoko.ui.chat.room.MessageUiModel
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.sharedprefs.CachedData

class ViewHolderSingleMediaBySelf(
    val binding: AdapterItemSingleMediaSelfBinding,
    val onResendClicked: (MessageReceived) -> Unit,
    val onMediaClicked: (MediaAttachment, String) -> Unit,
    val onMessageLongClicked: (MessageReceived) -> Unit
) : BaseMessageViewHolder(binding) {

    private fun showCannotDisplay(
        binding: AdapterItemSingleMediaSelfBinding,
        errorMessage: String
    ) {
        with(binding.messageTextView) {
            isVisible = true
            text = errorMessage
        }
        binding.mediaThumbnail.isGone = true
    }

    fun bind(uiModel: MessageUiModel.MessageItem, lastMessage: MessageReceived? = null) {
        val message = uiModel.message
        val lastSenderProps = lastMessage?.from?.props

        binding.messageTextView.isGone = true
        // The status icon stays hidden unless the failed-upload branch below shows it.
        binding.messageStatusImageView.isGone = true
        binding.mediaThumbnail.run {
            isVisible = true
            setOnSingleClickListener { }
            setOnLongClickListener {
                true
            }
        }

        // smaller top margin when the previous message has the same sender
        if (lastSenderProps?.uid == message.from.props?.uid) {
            // If the previous message is missing, its uid is null, so the margin is 12 unless this
            // sender also has no props. Unlike messages from others, a preceding system message is
            // not treated differently.
            setTopMargin(8f)
        } else {
            setTopMargin(12f)
        }

        if (message.hasBeenUnsent) {
            showCannotDisplay(binding, context.getString(R.string.chat_unsend_message_format, message.from.props?.name ?: ""))
            return
        }

        try {
            // A null or malformed block ends in the catch, which shows the cannot-display text.
            val mediaBlock = Gson().fromJson(message.contents.block, MediaMessageBlock::class.java)
            if (!mediaBlock.attachments.isNullOrEmpty()) {
                val attachment = mediaBlock.attachments.first()
                val host = CachedData.getRTSHostForMediaDownload(context)
                // The URL is the cached host with the first attachment's id as the query, the same
                // form used for messages from others.
                val glideUrl = DatingProfilePicGlideUrl("$host?id=${attachment.id}", mediaBlock.uploaderUUID)
                binding.mediaThumbnail.loadImage(
                    glideUrl, attachment.type,
                    SingleMediaBySelfBinder(
                        this,
                        attachment,
                        mediaBlock,
                        message,
                    )
                )
            } else if (!mediaBlock.uris.isNullOrEmpty()) {
                // Attachments are empty here, so only the message's send state decides what to
                // show from the local URIs.
                when {
                    message.isPendingMessage() -> { // sending state
                        // While sending there is no image yet, so a fixed-height placeholder shows
                        // the upload in progress.
                        binding.mediaThumbnail.setUploadingWithFixedHeightPlaceHolder()
                    }

                    message.isFailedMessage() -> {
                        // The first local URI is loaded directly, because the failed upload never
                        // produced an attachment id.
                        val mediaUri = mediaBlock.uris.first()
                        binding.mediaThumbnail.loadImage(mediaUri)
                        with(binding.messageStatusImageView) {
                            isVisible = true
                            // The status icon becomes the resend trigger; SingleMediaResendAction
                            // gets this holder and the failed message.
                            setOnSingleClickListener(SingleMediaResendAction(this@ViewHolderSingleMediaBySelf, message))
                        }
                    }
                }
            } else {
                showCannotDisplay(binding, context.getString(R.string.chat_adapter_cannot_display))
            }
        } catch (e: Exception) {
            showCannotDisplay(binding, context.getString(R.string.chat_adapter_cannot_display))
        }
    }

}
