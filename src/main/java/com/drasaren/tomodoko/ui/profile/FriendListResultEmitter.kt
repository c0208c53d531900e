package com.drasaren.tomodoko.ui.profile

/**
 * Emits a friend-list outcome with no response and the given [statusCode]
 * onto the viewModel's friend list result flow.
 */
class FriendListResultEmitter(private val viewModel: ProfileViewModel, private val statusCode: Int?) {
  suspend fun run() {
    // The response is always null, so collectors get only the status code.
    viewModel._friendListResult.emit(null to statusCode)
  }
}
