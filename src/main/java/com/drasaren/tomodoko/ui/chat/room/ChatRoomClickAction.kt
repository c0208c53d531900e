package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Send action of the selected media panel: sends the picked media to the room and closes the
 * photo picker.
 */
class ChatRoomClickAction(
    private val fragment: ChatRoomFragment,
    private val binding: FragmentChatRoomBinding,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.sendSelectedMedias(fragment.pmUserProps?.uid)
        binding.photoPickerBottomSheet.setHideable(true)
        BottomSheetBehavior.from(binding.photoPickerBottomSheet).state = BottomSheetBehavior.STATE_HIDDEN
    }
}
