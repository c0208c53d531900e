/*
 * Turns a failed app-open request into an APP_OPEN_FAIL error event on the view model, logging the
 * message first.
 */
package com.drasaren.tomodoko

import android.util.Log

class AppOpenErrorHandler(
    private val viewModel: MainActivityViewModel
) : (Int?, String) -> Unit {

    override fun invoke(statusCode: Int?, errorMessage: String) {
        Log.d(
            "MainActivityViewModel",
            "app open fail with code: $errorMessage"
        )

        // A null status code becomes 545.
        viewModel._errorEvent.postValue(
            AppStartError(
                MainActivityViewModel.ErrorEvent.APP_OPEN_FAIL,
                statusCode ?: 545,
                errorMessage
            )
        )
    }
}
