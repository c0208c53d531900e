package com.drasaren.tomodoko.ui.profile.edit

import com.drasaren.tomodoko.backend.UserApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onCompletion

// Initializes the user data with the new name, hides the loading state when the
// request flow completes and collects its result.
class NameUpdateFlowCollector(
    private val viewModel: EditNameViewModel,
    private val nickname: String,
) {
    /**
     * onCompletion runs on success, failure or cancellation, so loading is always hidden; collect
     * suspends until the request flow ends.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel
            .requestFow(
                true,
                {
                    viewModel.userRepository.initializeUserData(UserApiService.UserDataInitializeBody(nickname))
                },
                viewModel.callback,
            )
            .onCompletion { viewModel.showLoading(false) }
            .collect(viewModel.baseFlowCollector)
    }
}
