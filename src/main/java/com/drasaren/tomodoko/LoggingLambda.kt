/*
 * Callback taking an error code and a body, with its behaviour picked by variant: 3 reports an
 * app-open failure to Crashlytics, 1 and 4 write error logs, and other variants log nothing. The
 * companion holds one shared instance for each variant from 0 to 7.
 */
package com.drasaren.tomodoko

import android.util.Log
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import okhttp3.ResponseBody

class LoggingLambda(
    private val variant: Int,
) : (Int?, Any?) -> Unit {
    override fun invoke(code: Int?, body: Any?) {
        when (variant) {
            3 -> {
                // OkHttp's string() consumes the body, so it is read once here; a null body gives
                // an empty message.
                val message = (body as ResponseBody?)?.string().orEmpty()

                logToCrashlytics("code: $code")
                logToCrashlytics("error body: $message")
                // The two log lines are written before the Throwable is recorded so that they go
                // with it in Crashlytics.
                recordExceptionToCrashlytics(Throwable("FAIL_TO_APP_OPEN"))
            }

            else -> logFailure(code, body as String)
        }
    }

    private fun logFailure(
        code: Int?,
        message: String,
    ) {
        when (variant) {
            1 -> Log.e("LocationUpdateServiceWhileMoving", "update location failed: $message")
            4 -> Log.e("MainActivityViewModel", "fail to sync location history with code $code: $message")
            else -> Unit
        }
    }

    companion object {
        val silentCallbackA = LoggingLambda(0)
        val locationUpdateFailureLogger = LoggingLambda(1)
        val silentCallbackB = LoggingLambda(2)
        val appOpenFailureReporter = LoggingLambda(3)
        val locationHistorySyncLogger = LoggingLambda(4)
        val silentCallbackC = LoggingLambda(5)
        val silentCallbackD = LoggingLambda(6)
        val silentCallbackE = LoggingLambda(7)
    }
}
