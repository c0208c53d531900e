/*
 * Error callback that logs a stop-shake failure message at debug level and ignores its integer
 * argument; one shared INSTANCE serves all callers.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import android.util.Log

class StopShakeErrorLogger : (Int, String) -> Unit {
    override fun invoke(practiceMill: Int, errorMessage: String) {
        Log.d("VibrateInvitationViewModel", "stop shakeToAddFriends failed $errorMessage")
    }

    companion object {
        val INSTANCE = StopShakeErrorLogger()
    }
}
