/*
 * On a failed logout, logs the code and message and posts a LOGOUT_FAIL error event to observers
 * of the view model.
 */
package com.drasaren.tomodoko

import android.util.Log

class LogoutErrorHandler(
    private val model: MainActivityViewModel,
) : (Int?, String) -> Unit {
    override fun invoke(code: Int?, message: String) {
        val errorMessage = "fail to logout: $code, $message"
        Log.e("MainActivityViewModel", errorMessage)
        model._errorEvent.postValue(
            AppStartError(MainActivityViewModel.ErrorEvent.LOGOUT_FAIL),
        )
    }
}
