/*
 * Each read cursor entry holds either one room member or a plain count.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.data.chat.RoomMemberProp

sealed class ReadCursorUiModel {
    data class MemberItem(val member: RoomMemberProp) : ReadCursorUiModel()
    data class CountItem(val count: Int) : ReadCursorUiModel()
}
