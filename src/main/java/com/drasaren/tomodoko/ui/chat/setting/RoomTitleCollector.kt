/*
 * Keeps the sheet's title text in step with the view model's room, skipping null rooms so the last
 * shown title stays.
 */
package com.drasaren.tomodoko.ui.chat.setting

import com.drasaren.tomodoko.databinding.BottomSheetGroupSettingBinding
import kotlinx.coroutines.flow.collectLatest

class RoomTitleCollector(
    private val sheet: GroupSettingBottomSheet,
    private val binding: BottomSheetGroupSettingBinding
) {
    suspend fun collect() {
        sheet.viewModel.room.collectLatest { room ->
            room?.let { binding.titleTextView.text = it.getRoomTitle(binding.root.context) }
        }
    }
}
