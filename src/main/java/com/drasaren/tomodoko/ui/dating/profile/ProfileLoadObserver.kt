/*
 * Waits for a profile with a handle, then hides loading and decides whether a friend request is
 * allowed, posting the result as an event. Loading is turned on before collecting and stays on
 * while profiles arrive without a handle. A premium membership or an intimacy of at least 20
 * allows the request. Otherwise reason 901 is posted, or 900 if the handle is missing when the
 * check runs.
 */
package com.drasaren.tomodoko.ui.dating.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ProfileLoadObserver(
    private val viewModel: DatingProfileViewModel,
) {
    suspend fun observe(scope: CoroutineScope) {
        viewModel.showLoading(true)
        viewModel.profile.collectLatest { profile ->
            val userId = profile?.handle
            if (userId == null) {
                return@collectLatest
            }
            viewModel.showLoading(false)
            // The check runs in viewModelScope, so cancelling the caller's scope below does not
            // stop it. It re-reads profile.value rather than using the emitted profile.
            viewModel.viewModelScope.launch {
                val targetUserId = viewModel.profile.value?.handle
                val isPlusMember = viewModel.userRepository.membership.value?.isPremium() == true
                // A null intimacy counts as 0, so for a non-premium user 19.5 posts
                // Unavailable(901) and 20 posts Available.
                val isHighIntimacy = (viewModel._intimacyValue.value ?: 0f) >= 20f
                // 900: no handle, 901: neither premium nor enough intimacy
                when {
                    targetUserId == null -> {
                        viewModel._sendFriendRequestEvent.postValue(
                            SendFriendRequestEvent.Unavailable(
                                900
                            )
                        )
                    }

                    isPlusMember || isHighIntimacy -> {
                        viewModel._sendFriendRequestEvent.postValue(
                            SendFriendRequestEvent.Available(
                                targetUserId
                            )
                        )
                    }

                    else -> {
                        viewModel._sendFriendRequestEvent.postValue(
                            SendFriendRequestEvent.Unavailable(
                                901
                            )
                        )
                    }
                }
            }
            // Cancels the caller-supplied scope right after launching the check.
            scope.cancel()
        }
    }
}
