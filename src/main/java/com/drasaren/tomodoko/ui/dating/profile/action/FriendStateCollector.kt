/*
 * Collects the view model's isFriend flow and reapplies delete-button setup per value;
 * collectLatest cancels an unfinished earlier handler, and the call suspends while collection
 * runs.
 */
package com.drasaren.tomodoko.ui.dating.profile.action

import com.drasaren.tomodoko.databinding.BottomSheetDatingUserInteractBinding
import kotlinx.coroutines.flow.collectLatest

internal class FriendStateCollector(
    private val binding: BottomSheetDatingUserInteractBinding,
    private val sheet: DatingUserInteractBottomSheet,
) {
    suspend fun collectFriendState() {
        sheet.viewModel.isFriend.collectLatest { isFriend ->
            DeleteButtonVisibilityCollector(binding, sheet).collect(isFriend)
        }
    }
}
