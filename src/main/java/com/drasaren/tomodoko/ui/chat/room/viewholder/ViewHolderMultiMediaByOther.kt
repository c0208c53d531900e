/*
 * Renders another user's media message as a grid of up to ten square thumbnails in five rows of
 * two. bind first resets views that a recycled holder may have changed, then chooses between a
 * full and a compact sender header based on the previous message. After that it either shows an
 * unsent notice or parses the message's JSON block with Gson and passes the attachments to
 * fillThumbnailsWithAttachmentIds.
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
import com.drasaren.tomodoko.databinding.AdapterItemMultiMediaOtherBinding
import com.drasaren.tomodoko.glide.DatingProfilePicGlideUrl
import com.drasaren.tomodoko.ui.chat.room.MessageUiModel
import com.drasaren.tomodoko.utility.sharedprefs.CachedData

class ViewHolderMultiMediaByOther(
    private val binding: AdapterItemMultiMediaOtherBinding,
    internal val onMediaClicked: (MediaAttachment, String) -> Unit,
    private val onMessageLongClicked: (MessageReceived) -> Unit,
    private val roomType: String?
) :
    BaseMessageViewHolder(binding) {

    /**
     * Fixed slot order: slot i shows attachment i, so any attachments past the tenth are never
     * displayed.
     */
    private val thumbnails = listOf(
        binding.thumbnail0,
        binding.thumbnail1,
        binding.thumbnail2,
        binding.thumbnail3,
        binding.thumbnail4,
        binding.thumbnail5,
        binding.thumbnail6,
        binding.thumbnail7,
        binding.thumbnail8,
        binding.thumbnail9,
    )

    /**
     * Row i holds slots 2i and 2i+1, which is why a row is shown when index * 2 < size.
     */
    private val rowLayouts = listOf(
        binding.horizontalLinearLayout0,
        binding.horizontalLinearLayout1,
        binding.horizontalLinearLayout2,
        binding.horizontalLinearLayout3,
        binding.horizontalLinearLayout4,
    )

    /**
     * Used only when this message starts a new run of messages from this sender.
     */
    private fun bindProfile(binding: AdapterItemMultiMediaOtherBinding, senderProps: MessageUserProp) {
        binding.profilePicture.apply {
            setContent(senderProps.name, senderProps.picture_url)
            isVisible = true
        }
        binding.nameTextView.apply {
            text = senderProps.name
            // Sender names are only shown in group rooms
            isVisible = roomType == "group"
        }
    }

    /**
     * For example, 3 attachments show slots 0 to 2 and rows 0 (0 < 3) and 1 (2 < 3), while row 2
     * (4 < 3) stays hidden.
     */
    private fun fillThumbnailsWithAttachmentIds(
        binding: AdapterItemMultiMediaOtherBinding,
        attachments: List<MediaAttachment>,
        uploaderUUID: String
    ) {
        thumbnails.forEachIndexed { index, thumbnail ->
            if (index < attachments.size) {
                // Each image is fetched from the cached media host with the attachment id as the
                // query parameter.
                val url = CachedData.getRTSHostForMediaDownload(context) + "?id=${attachments[index].id}"
                thumbnail.loadImageCropAsSquare(
                    DatingProfilePicGlideUrl(url, uploaderUUID),
                    attachments[index].type,
                    MultiMediaThumbnailBinder(
                        thumbnail = thumbnail,
                        holder = this,
                        mediaList = attachments,
                        index = index,
                        channelId = uploaderUUID,
                        mode = 0,
                    )
                )
            }
            // Visibility is set for every slot, including unused ones, so a recycled holder hides
            // thumbnails left over from a longer earlier message.
            thumbnail.isVisible = index < attachments.size
        }

        // Each row holds two thumbnails
        rowLayouts.forEachIndexed { index, horizontalLinearLayout ->
            horizontalLinearLayout.isVisible = index * 2 < attachments.size
        }
    }

    /**
     * Swaps the whole grid for a single text line; bind undoes this on the next bind.
     */
    private fun showCannotDisplay(binding: AdapterItemMultiMediaOtherBinding, errorMessage: String) {
        binding.messageTextView.apply {
            isVisible = true
            text = errorMessage
        }
        binding.verticalLinearLayout.isVisible = false
    }

    fun bind(
        uiModel: MessageUiModel.MessageItem,
        lastMessage: MessageReceived? = null
    ) {
        val message = uiModel.message
        val lastMessageUserProps = lastMessage?.from?.props
        val props = message.from.props!!

        // Reset first because showCannotDisplay on a previous bind of this recycled holder may
        // have hidden the grid.
        binding.messageTextView.isVisible = false
        binding.verticalLinearLayout.isVisible = true

        // Consecutive messages from the same sender share one header, unless the previous message
        // was a system message.
        if (lastMessageUserProps != null && lastMessageUserProps.uid == props.uid && lastMessage!!.isSystemMessage().not()) {
            // Invisible rather than gone, so the avatar's space still indents the bubble the same
            // way as the first message in the run.
            binding.profilePicture.isInvisible = true
            binding.nameTextView.isGone = true
            setTopMargin(8f)
        } else {
            bindProfile(binding, props)
            setTopMargin(12f)
        }

        if (message.hasBeenUnsent) {
            showCannotDisplay(binding, context.getString(R.string.user_unsent_a_message, message.from.props!!.name ?: ""))
        } else {
            try {
                // A malformed block, null attachments or a null uploaderUUID (whose !! throws) all
                // end in the same load-failed text.
                val block = Gson().fromJson(message.contents.block, MediaMessageBlock::class.java)
                block.attachments?.takeIf { it.isNotEmpty() }?.let {
                    fillThumbnailsWithAttachmentIds(binding, it, block.uploaderUUID!!)
                }
                    ?: showCannotDisplay(binding, context.getString(R.string.media_load_failed))
            } catch (e: Exception) {
                showCannotDisplay(binding, context.getString(R.string.media_load_failed))
            }
        }
    }
}
