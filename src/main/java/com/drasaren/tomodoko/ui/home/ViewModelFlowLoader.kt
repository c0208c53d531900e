/*
 * Collects the friend-list request flow, logging its results as UPDATE_FRIEND_LIST, and load
 * suspends until that collection finishes.
 */
package com.drasaren.tomodoko.ui.home

class ViewModelFlowLoader(private val model: HomeViewModel) {

  suspend fun load() {
    model.requestFow(
      false,
      FriendListUpdater(model),
      ErrorLogLambda.friendListUpdateFailure,
    ).collect(HomeViewModelResultLogger.UPDATE_FRIEND_LIST)
  }
}
