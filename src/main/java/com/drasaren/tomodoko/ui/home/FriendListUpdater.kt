package com.drasaren.tomodoko.ui.home

/**
 * Exceptions from updateFriendList propagate to the caller unchanged.
 */
private suspend fun FriendListUpdater(model: HomeViewModel) =
    model.userRepository.updateFriendList()
