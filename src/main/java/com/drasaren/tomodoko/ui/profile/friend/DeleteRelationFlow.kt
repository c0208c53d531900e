package com.drasaren.tomodoko.ui.profile.friend

/**
 * Server failures go to DeleteRelationFailureHandler with this view model and friendId.
 */
internal suspend fun FriendListInProfileViewModel.deleteRelationFlow(friendId: Int) {
    requestFow(
        showLoading = false,
        request = { userRepository.deleteRelation(friendId) },
        onError = DeleteRelationFailureHandler(this, friendId, 1)
    ).collect(FriendProfileDeleteCollector.DELETE_RELATION)
}
