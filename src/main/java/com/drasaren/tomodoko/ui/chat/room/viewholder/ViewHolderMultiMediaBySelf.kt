/*
 * Renders the current user's own media message in the same ten-slot, five-row grid, choosing among
 * three sources. If the parsed Gson block has attachments, they load from the media host.
 * Otherwise the local uris show upload placeholders while the message is pending, or the local
 * images plus a resend icon once it has failed. Unsent messages, parse errors and blocks with
 * neither list show an error text instead, and no sender avatar or name is drawn.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

import androidx.core.view.isVisible
import com.google.gson.Gson
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.chat.MediaAttachment
import com.drasaren.tomodoko.data.chat.MediaMessageBlock
import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.databinding.AdapterItemMultiMediaSelfBinding
import com.drasaren.tomodoko.glide.DatingProfilePicGlideUrl
import com.drasaren.tomodoko.ui.chat.room.MessageUiModel
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.sharedprefs.CachedData

/**
 * The two click callbacks are internal, so code elsewhere in the module that is handed this holder
 * can invoke them.
 */
class ViewHolderMultiMediaBySelf(
    private val binding: AdapterItemMultiMediaSelfBinding,
    internal val onResendClicked: (MessageReceived) -> Unit,
    internal val onMediaClicked: (MediaAttachment, String) -> Unit,
    private val onMessageLongClicked: (MessageReceived) -> Unit
) : BaseMessageViewHolder(binding) {
    /**
     * Slot i shows item i of whichever list is being displayed; anything past the tenth item has
     * no slot.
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

    private val rowLayouts = listOf(
        binding.horizontalLinearLayout0,
        binding.horizontalLinearLayout1,
        binding.horizontalLinearLayout2,
        binding.horizontalLinearLayout3,
        binding.horizontalLinearLayout4,
    )

    /**
     * Used once the upload has finished and the server has assigned ids.
     */
    private fun fillThumbnailsWithAttachmentIds(
        binding: AdapterItemMultiMediaSelfBinding,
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
                        mode = 1,
                    )
                )
            }
            thumbnail.isVisible = index < attachments.size
        }

        // Each row holds two thumbnails
        rowLayouts.forEachIndexed { index, horizontalLinearLayout ->
            horizontalLinearLayout.isVisible = index * 2 < attachments.size
        }
    }

    /**
     * Shows the local images of a failed send; for example, 5 uris fill slots 0 to 4 and rows 0, 1
     * and 2 (4 < 5).
     */
    private fun fillThumbnailsWithUris(
        binding: AdapterItemMultiMediaSelfBinding,
        uris: List<String>
    ) {
        thumbnails.forEachIndexed { index, thumbnail ->
            if (index < uris.size) {
                thumbnail.loadImageCropAsSquare(uris[index])
            }
            thumbnail.isVisible = index < uris.size
        }

        rowLayouts.forEachIndexed { index, horizontalLinearLayout ->
            horizontalLinearLayout.isVisible = index * 2 < uris.size
        }
    }

    /**
     * Only the count of uris matters here, since each used slot gets the same uploading
     * placeholder.
     */
    private fun setPendingPlaceholders(
        binding: AdapterItemMultiMediaSelfBinding,
        uris: List<String>
    ) {
        thumbnails.forEachIndexed { index, thumbnail ->
            if (index < uris.size) {
                thumbnail.setUploadingWithFixedHeightPlaceHolder()
            }
            thumbnail.isVisible = index < uris.size
        }

        rowLayouts.forEachIndexed { index, horizontalLinearLayout ->
            horizontalLinearLayout.isVisible = index * 2 < uris.size
        }
    }

    /**
     * Swaps the whole grid for a single text line; bind undoes this on the next bind.
     */
    private fun showCannotDisplay(binding: AdapterItemMultiMediaSelfBinding, errorMessage: String) {
        binding.messageTextView.apply {
            isVisible = true
            text = errorMessage
        }
        binding.verticalLinearLayout.isVisible = false
    }

    fun bind(uiModel: MessageUiModel.MessageItem, lastMessage: MessageReceived? = null) {
        val message = uiModel.message
        val lastMessageUserProps = lastMessage?.from?.props

        // The error text and the resend icon are hidden up front because a recycled holder may
        // still show them from a failed or unsent message.
        binding.messageTextView.isVisible = false
        binding.messageStatusImageView.isVisible = false
        binding.verticalLinearLayout.isVisible = true

        // With no previous message, the uid on the left is null, so the larger margin applies
        // unless this message's uid is also null.
        if (lastMessageUserProps?.uid != message.from.props?.uid) {
            setTopMargin(12f)
        } else {
            setTopMargin(8f)
        }

        if (message.hasBeenUnsent) {
            showCannotDisplay(binding, context.getString(R.string.user_unsent_a_message, message.from.props?.name ?: ""))
        } else {
            try {
                // The whole parse and fill runs inside the try, so a malformed block or a null
                // uploaderUUID ends in the load-failed text.
                val block = Gson().fromJson(message.contents.block, MediaMessageBlock::class.java)

                // Server attachments take priority; the local uris are used only when attachments
                // are null or empty.
                block.attachments?.takeIf { it.isNotEmpty() }?.let {
                    fillThumbnailsWithAttachmentIds(binding, it, block.uploaderUUID!!)
                } ?: block.uris?.takeIf { it.isNotEmpty() }?.let { uris ->
                    if (message.isPendingMessage()) {
                        // Still uploading, so placeholders stand in for the images.
                        setPendingPlaceholders(binding, uris)
                    } else if (message.isFailedMessage()) {
                        // The send failed, so the locally picked images are shown.
                        fillThumbnailsWithUris(binding, uris)
                        binding.messageStatusImageView.apply {
                            isVisible = true
                            // The status icon doubles as the resend button, with a single-click
                            // guard against repeated taps.
                            setOnSingleClickListener(MultiMediaResendAction(this@ViewHolderMultiMediaBySelf, message))
                        }
                    }
                } ?: showCannotDisplay(binding, context.getString(R.string.media_load_failed))
            } catch (e: Exception) {
                // Any exception from parsing or filling the grid falls back to the same
                // load-failed text.
                showCannotDisplay(binding, context.getString(R.string.media_load_failed))
            }
        }
    }
}
