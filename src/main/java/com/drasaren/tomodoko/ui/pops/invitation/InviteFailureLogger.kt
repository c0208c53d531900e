package com.drasaren.tomodoko.ui.pops.invitation

import android.util.Log

/**
 * Logs the failure code with the server message.
 */
internal object InviteFailureLogger : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        Log.e("ComebackInvitationViewModel", "fail to invite comeback with code $code: $message")
    }
}
