/*
 * Function object that logs a failed ephemeral send at error level, with its possibly null code
 * and its message.
 */
package com.drasaren.tomodoko.data.repo

import android.util.Log

object EphemeralSendFailureLogger : (String?, String) -> Unit {
    override fun invoke(code: String?, message: String) {
        Log.e(
            "ChatRepository", "fail to send ephemeral message with code $code: $message"
        )
    }
}
