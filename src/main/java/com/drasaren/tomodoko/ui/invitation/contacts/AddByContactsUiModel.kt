/*
 * Defines the sealed set of list row types for adding by contacts: a row with an AgentProfile, a
 * plain contact row, a fixed title object and a title row holding an Int id.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

import com.drasaren.tomodoko.data.user.AgentProfile

sealed class AddByContactsUiModel {
    data class ExistUserItem(
        val profile: AgentProfile,
        val contactsName: String,
        val phone: String,
        val isFriend: Boolean,
        val isAddFirstFriend: Boolean,
        val isInvitationSend: Boolean
    ) : AddByContactsUiModel()

    data object AddFirstFriendTitleItem : AddByContactsUiModel()

    data class LocalContactsItem(
        val name: String,
        val phone: String,
        val isAddFirstFriend: Boolean,
        val isInvitationSend: Boolean
    ) : AddByContactsUiModel()
    /**
     * Unlike AddFirstFriendTitleItem, each instance carries its own strResId, so equality depends
     * on that value.
     */
    data class TitleItem(val strResId: Int) : AddByContactsUiModel()
}
