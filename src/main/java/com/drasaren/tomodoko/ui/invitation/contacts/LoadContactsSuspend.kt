/*
 * Requests friend suggestions for the query and emits each response body, or an empty default,
 * into the existing-users flow. Loading is hidden when the flow ends, whether it succeeds, fails
 * or is cancelled.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

import kotlinx.coroutines.flow.onCompletion

suspend fun AddContactsViewModel.loadContactsSuspend(query: String) {
    requestFow(
        true,
        { userRepository.getFriendSuggestion(query) },
        LOGGER
    ).onCompletion {
        showLoading(false)
    }.collect { friendSuggestion ->
        existedBffUsersFlow.emit(friendSuggestion.body().orEmpty())
    }
}
