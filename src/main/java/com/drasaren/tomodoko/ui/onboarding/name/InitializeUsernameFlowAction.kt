package com.drasaren.tomodoko.ui.onboarding.name

import com.drasaren.tomodoko.backend.UserApiService
import kotlinx.coroutines.flow.onCompletion

suspend fun InitUserDataViewModel.initializeUsernameFlowAction(inputUsername: String) {
    requestFow(true, {
        userRepository.initializeUserData(UserApiService.UserDataInitializeBody(inputUsername))
    }, { error, code ->
        _initUserDataResponseCode.setValue(code)
    }).onCompletion {
        // Runs after success or failure, so the loading view never stays shown.
        showLoading(false)
    }.collect {
        it.onSuccess { response ->
            _initUserDataResponseCode.setValue(response.status.id)
        }
    }
}
