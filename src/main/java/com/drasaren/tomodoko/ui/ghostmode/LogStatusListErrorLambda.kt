/*
 * Error callback for the status list fetch that logs the code, printed as null when absent, and
 * the message under the GhostModeViewModel tag.
 */
package com.drasaren.tomodoko.ui.ghostmode

import android.util.Log

internal object LogStatusListErrorLambda : (Int?, String) -> Unit {
    /**
     * 這裡指定的是當發生錯誤時要做的動作，這裡做的很簡單就是輸出 log
     */
    override fun invoke(code: Int?, message: String) {
        Log.e(
            "GhostModeViewModel",
            "fail to get location accuracy status list with code $code: $message"
        )
    }
}
