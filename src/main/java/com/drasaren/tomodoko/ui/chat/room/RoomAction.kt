/*
 * Room actions carry their target: GroupSetting takes a room, while LocateUser, BlockUser and
 * Close take a member.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.chat.RoomMemberProp
import com.drasaren.tomodoko.data.chat.RoomPreviewItem

sealed class RoomAction {
    data class GroupSetting(val room: RoomPreviewItem) : RoomAction()
    data class LocateUser(val prop: RoomMemberProp) : RoomAction()
    data class BlockUser(val prop: RoomMemberProp) : RoomAction()
    data class Close(val prop: RoomMemberProp) : RoomAction()
}
