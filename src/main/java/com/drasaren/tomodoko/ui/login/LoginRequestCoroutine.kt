/*
 * Runs the login request through requestFow and collects its results with an AccessTokenCollector
 * tagged 0. Two failure handlers are passed: one posts a LoginError for the current login phase
 * and status code. The other logs the code and error body to Crashlytics and tries to read the
 * body as a LoginResultV2 before choosing which event to post.
 */
package com.drasaren.tomodoko.ui.login

import com.google.gson.Gson
import com.drasaren.tomodoko.data.user.LoginResultV2
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

suspend fun LoginViewModel.loginRequestCoroutine() {
    this.requestFow(
            true,
            { LoginV2Request(this).invoke() },
            { code: Int?, _: String ->
                _apiErrorPhase.postValue(LoginError(_loginPhase.value, code))
            },
            { code, errorBody ->
                val body = errorBody?.string() ?: ""
                logToCrashlytics("code: $code")
                logToCrashlytics("error body: $body")
                recordExceptionToCrashlytics(Throwable("FAIL_TO_LOGIN"))
                try {
                    val result = Gson().fromJson(body, LoginResultV2::class.java)
                    // A non-null delete_at marks the account as deactivated, so the parsed result
                    // goes out as its own event instead of a generic login error.
                    if (result.delete_at != null) {
                        _accountDeactivatedEventV2.postValue(result)
                    } else {
                        _apiErrorPhase.postValue(LoginError(_loginPhase.value, code))
                    }
                } catch (ex: Exception) {
                    // Any parse failure is recorded and still ends in a LoginError, so every path
                    // through this handler posts exactly one event.
                    recordExceptionToCrashlytics(ex)
                    _apiErrorPhase.postValue(
                            LoginError(_loginPhase.value, code)
                    )
                }
            }
    ).collect(AccessTokenCollector(this, 0))
}
