/*
 * Handles a failed account deletion by logging the code and message to Crashlytics and posting an
 * ACCOUNT_DELETE_FAIL error event.
 */
package com.drasaren.tomodoko

import com.drasaren.tomodoko.utility.logToCrashlytics

class AccountDeleteErrorHandler(
    private val viewModel: MainActivityViewModel
) : Function2<Int?, String, Unit> {
    override fun invoke(p1: Int?, p2: String) {
        val message = p2
        val code = p1
        logToCrashlytics("fail to delete account: $code, $message")
        viewModel._errorEvent.postValue(AppStartError(MainActivityViewModel.ErrorEvent.ACCOUNT_DELETE_FAIL))
    }
}
