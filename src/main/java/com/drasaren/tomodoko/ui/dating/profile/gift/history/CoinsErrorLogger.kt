/*
 * Shared failure callbacks for the gift history requests, each taking a status code and an error
 * payload as untyped arguments. Kinds 0 and 2 log to Logcat, and kind 1 reports to Crashlytics.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import android.util.Log

import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

import okhttp3.ResponseBody

internal class CoinsErrorLogger private constructor(
    private val kind: Int
) : (Any?, Any?) -> Unit {

    override operator fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            // Kinds 0 and 2 expect p2 to be a String, so a null or non-String p2 fails the cast.
            0 -> logFailure(p1 as Int?, p2 as String)

            // Accept-gift failures carry the raw error body and are reported to Crashlytics
            1 -> (p1 as Int?).let { code ->
                (p2 as ResponseBody?)?.string().let { message ->
                    logToCrashlytics("code = $code, message = $message")
                }
                Throwable("ACCEPT_GIFT_ERROR").recordExceptionToCrashlytics()
            }

            else -> logFailure(p1 as Int?, p2 as String)
        }
    }

    private fun logFailure(code: Int?, message: String) {
        when (kind) {
            // Kind 0 logs at error level under the page view model's tag, and kind 2 falls to the
            // else branch and logs the message at debug level.
            0 -> Log.e("GiftHistoryPageViewModel", "fail to get coins amount with code $code")
            else -> Log.d("GiftHistoryViewModel", "fail to get dating profile with code $code: $message")
        }
    }

    companion object {
        val COINS_AMOUNT_FAILURE = CoinsErrorLogger(0)
        val ACCEPT_GIFT_FAILURE = CoinsErrorLogger(1)
        val PROFILE_FAILURE = CoinsErrorLogger(2)
    }
}
