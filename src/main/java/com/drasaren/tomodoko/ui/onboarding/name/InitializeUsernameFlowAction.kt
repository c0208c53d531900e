/*
 * Sends the entered username to the backend and publishes the response's status code to the view
 * model's live data, from the error callback or from the collected response, then hides loading.
 */
package com.drasaren.tomodoko.ui.onboarding.name

import com.drasaren.tomodoko.backend.UserApiService
import kotlinx.coroutines.flow.onCompletion

suspend fun InitUserDataViewModel.initializeUsernameFlowAction(inputUsername: String) {
    requestFow(true, {
        userRepository.initializeUserData(UserApiService.UserDataInitializeBody(inputUsername))
    }, { code, _ ->
        // Errors are reported from the request's IO thread.
        _initUserDataResponseCode.postValue(code)
    }).onCompletion {
        // Runs whether the flow finishes normally or with an exception.
        showLoading(false)
    }.collect { response ->
        _initUserDataResponseCode.setValue(response.code())
    }
}
