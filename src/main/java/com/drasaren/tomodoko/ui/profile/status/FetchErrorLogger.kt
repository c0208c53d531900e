/*
 * A function object taking a nullable response code and an error message, and writing both to the
 * debug log.
 */
package com.drasaren.tomodoko.ui.profile.status

import android.util.Log

object FetchErrorLogger : (Int?, String) -> Unit {
    override fun invoke(code: Int?, errorMessage: String) {
        Log.d(
            "StatusDurationViewModel",
            "fail to getSpecialPlaces: $code, $errorMessage"
        )
    }
}
