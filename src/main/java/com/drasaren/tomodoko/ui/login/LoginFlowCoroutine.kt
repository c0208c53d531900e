/*
 * Runs the fast-login request for a token through the view model's requestFow and collects
 * successful results with AccessTokenCollector. On failure it logs the error body and parses it. A
 * delete_at field posts a deactivation event. Without one, the phase goes back to REQUEST_EMAIL
 * and either the fallback token or a LoginError is posted.
 */
package com.drasaren.tomodoko.ui.login

import com.google.gson.Gson
import com.drasaren.tomodoko.data.user.LoginResultV2
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import okhttp3.ResponseBody

class LoginFlowCoroutine(
    private val viewModel: LoginViewModel,
    private val token: String,
    private val fallbackToken: String?,
) {
    suspend operator fun invoke() {
        viewModel.requestFow(true,
            { viewModel.userRepository.fastLoginV2(token) },
            { _, _ -> },
            { errorCode: Int?, body: ResponseBody? ->
                val errorBody = body?.string().orEmpty()
                logToCrashlytics("error body: $errorBody")
                recordExceptionToCrashlytics(Throwable("FAIL_TO_FAST_LOGIN"))
                // If the body is not valid JSON or lacks delete_at, deleteAt stays null and the
                // non-deactivated path runs.
                var deleteAt: Double? = null
                try {
                    deleteAt = Gson().fromJson(errorBody, LoginResultV2::class.java).delete_at
                } catch (e: Exception) {
                }
                deleteAt?.let {
                    viewModel._accountDeactivatedEventV2.postValue(Gson().fromJson(errorBody, LoginResultV2::class.java))
                    viewModel.showLoading(false)
                } ?: run {
                    if (fallbackToken != null) {
                        viewModel._loginPhase.postValue(LoginViewModel.LoginPhase.REQUEST_EMAIL)
                        viewModel._fastLoginFallbackEvent.postValue(fallbackToken)
                    }else{
                        viewModel._loginPhase.postValue(LoginViewModel.LoginPhase.REQUEST_EMAIL)
                        // postValue applies later on the main thread, so _loginPhase.value here
                        // still holds the phase from before this post.
                        viewModel._apiErrorPhase.postValue(LoginError(viewModel._loginPhase.value, errorCode))
                        viewModel.showLoading(false)
                    }
                }
            }).collect(AccessTokenCollector(viewModel, 1))
    }
}
