/*
 * Rows for the group member list: either a member wrapping its room prop, or a count title.
 */
package com.drasaren.tomodoko.ui.chat.setting

import com.drasaren.tomodoko.data.chat.RoomMemberProp

sealed class GroupMemberUiModel {
    data class MemberItem(
        val prop: RoomMemberProp,
    ) : GroupMemberUiModel()

    data class TitleItem(
        val count: Int,
    ) : GroupMemberUiModel()
}
