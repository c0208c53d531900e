/*
 * Builds one notification row per friend and emits the list; a null friend list emits null.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.FriendPlaceDetail

internal suspend fun FollowingPlaceListBuilder(viewModel: SpecialPlaceEditViewModel, followingPlaces: List<FriendPlaceDetail>) = viewModel.run {
    viewModel._notificationSettings.emit(userRepository.friendList.value?.values?.toList()?.map {
        UserFollowingPlaceUiModel(
            it,
            isAutoToggleAll || followingPlaces.firstOrNull { place -> place.friend_id == it.id }?.arrive_event ?: false,
            isAutoToggleAll || followingPlaces.firstOrNull { place -> place.friend_id == it.id }?.leave_event ?: false,
            isAutoToggleAll || followingPlaces.firstOrNull { place -> place.friend_id == it.id }?.pre_arrive_event ?: false
        )
    })
}
