/*
 * Rows of the selected-member list: either a chosen profile or a heading given by a string
 * resource.
 */
package com.drasaren.tomodoko.ui.chat.createroom

import androidx.annotation.StringRes
import com.drasaren.tomodoko.data.user.AgentProfile

sealed class SelectedMemberUiModel {
    data class MemberItem(val profile: AgentProfile) : SelectedMemberUiModel()
    data class TitleItem(@StringRes val strResId: Int) : SelectedMemberUiModel()
}
