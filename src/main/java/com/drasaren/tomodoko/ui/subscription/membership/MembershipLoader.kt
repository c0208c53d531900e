/*
 * Initializes user data for typeValue through the view model's request flow, sends failures as an
 * error toast and clears the loading flag when the flow ends.
 */
package com.drasaren.tomodoko.ui.subscription.membership

import com.drasaren.tomodoko.backend.UserApiService
import kotlinx.coroutines.flow.onCompletion

class MembershipLoader(private val viewModel: MembershipViewModel, private val typeValue: Int) {
    suspend operator fun invoke() {
        // onCompletion also runs on failure or cancellation.
        viewModel.requestFow<UserApiService.UserDataInitializedResponse>(silentFailure = true, request = {
            viewModel.userRepository.initializeUserData(UserApiService.UserDataInitializeBody(type = typeValue))
        }, { errors ->
            viewModel.responseType.send(ToastType.Error(errors.msg))
        }).onCompletion { viewModel.showLoadingLiveData.value = false }
            .collect(DisplayMembershipCollector.instance)
    }
}
