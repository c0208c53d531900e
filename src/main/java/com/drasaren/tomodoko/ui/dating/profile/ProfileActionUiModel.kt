/*
 * Groups the UI state for profile actions into three immutable variants; being sealed, a when over
 * them can be exhaustive without an else branch.
 */
package com.drasaren.tomodoko.ui.dating.profile

sealed class ProfileActionUiModel {
    data class MainActions(
        val isAddFriendEnabled: Boolean,
        val isFreeHeartEnough: Boolean,
        val isProfileNonNull: Boolean,
    ) : ProfileActionUiModel()

    data class SubActions(
        val isSelf: Boolean,
        val isFriend: Boolean,
        val isLocateEnabled: Boolean,
        val isChatEnabled: Boolean,
    ) : ProfileActionUiModel()

    data class ChatAction(
        val name: String?,
    ) : ProfileActionUiModel()
}
