/*
 * Delegates a friend list refresh to the view model's user repository.
 */
package com.drasaren.tomodoko.ui.home

suspend fun FriendListUpdater(model: HomeViewModel) =
    model.userRepository.updateFriendList()
