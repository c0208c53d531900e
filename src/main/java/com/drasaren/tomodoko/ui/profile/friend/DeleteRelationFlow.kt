package com.drasaren.tomodoko.ui.profile.friend

/**
 * Server failures go to DeleteFriendErrorHandler with this view model and friendId.
 */
internal suspend fun FriendListInProfileViewModel.deleteRelationFlow(friendId: Int) {
    requestFow(
        showLoading = false,
        request = { userRepository.deleteRelation(friendId) },
        onError = DeleteFriendErrorHandler(this, friendId)
    ).collect(FriendProfileDeleteCollector.DELETE_RELATION)
}
