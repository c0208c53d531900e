/*
 * Submits each room member list emitted by the sheet's view model to the member adapter.
 */
package com.drasaren.tomodoko.ui.chat.setting

import kotlinx.coroutines.flow.collectLatest

class RoomMembersCollector(
    private val sheet: GroupSettingBottomSheet,
    private val adapter: GroupMemberAdapter
) {
    suspend fun collect() {
        sheet.viewModel.roomMembers.collectLatest(adapter::submitList)
    }
}
