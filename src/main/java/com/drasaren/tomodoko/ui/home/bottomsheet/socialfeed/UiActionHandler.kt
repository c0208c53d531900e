package com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Handles UI actions: a search emits the query, a select adds or removes the profile's uid.
 */
suspend fun handleUiAction(
    action: FriendFilterUiAction,
    searchFlow: MutableStateFlow<String>,
    viewModel: SocialFeedFriendFilterViewModel
) {
    when (action) {
        is FriendFilterUiAction.Search -> {
            searchFlow.emit(action.query)
        }

        is FriendFilterUiAction.Select -> {
            // Copy first so a new set is emitted; mutating the current value in place would
            // compare equal and not notify collectors.
            val newSet = viewModel._selectedUid.value.toMutableSet()

            if (action.isChecked) {
                newSet.add(action.profile.id)
            } else {
                // Removing an absent uid, or adding a present one, leaves the set unchanged.
                newSet.remove(action.profile.id)
            }
            viewModel._selectedUid.emit(newSet)
        }
    }
}
