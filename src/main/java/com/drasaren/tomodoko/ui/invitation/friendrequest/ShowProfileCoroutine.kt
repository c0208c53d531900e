package com.drasaren.tomodoko.ui.invitation.friendrequest

import com.drasaren.tomodoko.ui.setting.specialplace.data.UserPushData
import kotlinx.coroutines.flow.onCompletion

/**
 * Shows the profile of the user in the push data, refreshing the friend list
 * when the user is not found in it.
 */
internal class ShowProfileCoroutine(
    private val viewModel: NewFriendViewModel,
    private val data: UserPushData
) {

    suspend fun show() {
        // A null friend list is treated as the user not being found.
        val saved =
            viewModel.userRepository.friendList.value?.values?.firstOrNull { it.id == data.id }
        if (saved != null) {
            // postValue lets this run off the main thread; the cached hit skips the network
            // refresh.
            viewModel._showProfileEvent.postValue(saved)
            return
        }
        viewModel.requestFow(
            showLoading = true,
            request = { UpdateFriendListRequest(viewModel)() },
            onError = LogUpdateFriendListFailure
        )
            .onCompletion { viewModel.showLoading(false) }
            .collect {
                // Runs after the friend list refresh; a user still missing shows nothing.
                viewModel.userRepository.friendList.value?.values
                    ?.firstOrNull { it.id == data.id }
                    ?.let { viewModel._showProfileEvent.postValue(it) }
            }
    }
}
