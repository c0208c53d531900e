/*
 * Logs a failed view-history fetch at error level under the ViewHistoryViewModel tag, with its
 * status code and message.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import android.util.Log

internal object LogViewHistoryErrorLambda : (Int?, String) -> Unit {
    override fun invoke(code: Int?, message: String) {
        Log.e(
            "ViewHistoryViewModel",
            "fail to get view history with code $code: $message"
        )
    }
}
