/*
 * Keeps the chat room sender area in step with the view model's selected media, switching between
 * text and media layouts and updating the count, adapter and picker sheet on each change.
 */
package com.drasaren.tomodoko.ui.chat.room

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding
import com.drasaren.tomodoko.ui.chat.room.media.MediaSelectedAdapter
import kotlinx.coroutines.flow.collectLatest

class SelectedMediaObserver(
    private val fragment: ChatRoomFragment,
    private val binding: FragmentChatRoomBinding,
    private val mediaAdapter: MediaSelectedAdapter,
    private val sheetPinned: Boolean
) {
    suspend fun observe() {
        // collectLatest cancels an unfinished block when a newer list arrives, so only the latest
        // selection is applied.
        fragment.viewModel.selectedMedia.collectLatest { mediaUris ->
            val isTextMessageMode = mediaUris.isEmpty()
            binding.textMessageSenderLayout.visibility =
                if (isTextMessageMode) View.VISIBLE else View.GONE
            binding.mediaMessageSenderLayout.visibility =
                if (isTextMessageMode) View.GONE else View.VISIBLE
            binding.mediaCountTextView.text = mediaUris.size.toString()
            // Unless pinned, the sheet is hideable only in text mode, so it stays shown while any
            // media is selected.
            if (!sheetPinned) {
                binding.photoPickerBottomSheet.setHideable(isTextMessageMode)
            }

            mediaAdapter.submitList(mediaUris)
            binding.photoPickerBottomSheet.setSelectedMediaPanel(
                mediaUris, ChatRoomClickAction(fragment, binding, 2)
            )
        }
    }
}
