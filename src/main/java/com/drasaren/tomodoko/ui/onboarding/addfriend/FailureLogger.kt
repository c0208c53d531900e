/*
 * Error callbacks for the instruction view model's requests, which write the error code and
 * message to Logcat; kind 0 logs a pending-list failure and any other value logs a friend-list
 * failure.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import android.util.Log

class FailureLogger(private val kind: Int) : (Int?, String) -> Unit {
    companion object {
        val pendingListFailure = FailureLogger(0)
        val friendListFailure = FailureLogger(1)
    }

    override fun invoke(code: Int?, errorMessage: String) {
        when (kind) {
            0 -> Log.e("AddFirstFriendInstructionViewModel", "get pending list fail with code $code: $errorMessage")
            else -> Log.e("AddFirstFriendInstructionViewModel", "fail to update friend list with code $code: $errorMessage")
        }
    }
}
