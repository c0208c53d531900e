/*
 * Maps a group-setting menu action id to its effect: 0 opens member editing, 2 opens name editing,
 * 1 asks for leave confirmation, and any other id leaves the room directly.
 */
package com.drasaren.tomodoko.ui.chat.setting

import com.drasaren.tomodoko.utility.popup

class GroupSettingActionHandler(
    private val actionId: Int,
    private val sheet: GroupSettingBottomSheet
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 -> GroupMemberEditFragment().popup(sheet.childFragmentManager)
            2 -> GroupNameEditFragment().popup(sheet.childFragmentManager)
            1 -> sheet.showLeaveGroupCheckDialog()
            else -> sheet.viewModel.leaveGroupRoom()
        }
    }
}
