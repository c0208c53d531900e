/*
 * Single-argument callback whose job depends on variant: 0, 1, 2 and 4 write a fixed log line for
 * a Retrofit response, 3 reports socket timeouts to Crashlytics, and any other variant checks
 * whether an SMS verifier config names the firebase server. Only that last branch returns a
 * Boolean; the others return Unit. The companion keeps one shared instance for each variant from 0
 * to 5.
 */
package com.drasaren.tomodoko

import android.util.Log
import com.drasaren.tomodoko.data.SMSVerifierWaterfallConfig
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import retrofit2.Response
import java.net.SocketTimeoutException

class ResponseLogLambda(
    private val variant: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (variant) {
            0, 1, 2, 4 -> logResponse(value as Response<*>)
            3 -> {
                val exception = value as Throwable
                // Other throwables are dropped without a report.
                if (exception is SocketTimeoutException) {
                    logToCrashlytics(exception.message.toString())
                    recordExceptionToCrashlytics(Throwable("FAIL_TO_OPEN_APP_WITH_EXCEPTION"))
                }
            }

            else -> {
                val config = value as SMSVerifierWaterfallConfig
                // Example: a config whose server is "firebase" gives true; any other value,
                // including a different letter case, gives false.
                return config.server == "firebase"
            }
        }
        return Unit
    }

    private fun logResponse(response: Response<*>) {
        when (variant) {
            0 -> Log.d("LocationUpdateService", "update last location successfully!")
            1 -> Log.i("LocationUpdateServiceWhileMoving", "update location successfully!")
            2 -> Log.d("LocationUpdateServiceWhileMoving", "update last location successfully!")
            else -> Log.i("PushNotificationService", "set permission not granted")
        }
    }

    companion object {
        val lastLocationResponseLogger = ResponseLogLambda(0)
        val locationResponseLogger = ResponseLogLambda(1)
        val lastLocationWhileMovingLogger = ResponseLogLambda(2)
        val socketTimeoutReporter = ResponseLogLambda(3)
        val permissionResponseLogger = ResponseLogLambda(4)
        val firebaseServerChecker = ResponseLogLambda(5)
    }
}
