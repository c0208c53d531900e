/*
 * Row types for the profile friend list: agent rows, a hidden-user count, a join date and a title
 * count.
 */
package com.drasaren.tomodoko.ui.profile.friend

import com.drasaren.tomodoko.data.user.AgentSharedData

sealed class FriendListUiModel {
    data class AgentItem(val agent: AgentSharedData) : FriendListUiModel()
    data class HiddenMessage(val hiddenUserCount: Int) : FriendListUiModel()
    data class JoinDateItem(val createAt: Long) : FriendListUiModel()
    data class TitleItem(val count: Int) : FriendListUiModel()
}
