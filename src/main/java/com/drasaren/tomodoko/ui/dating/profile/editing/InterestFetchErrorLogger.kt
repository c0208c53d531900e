/*
 * Provides a shared error callback for failed interest-tag requests.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import android.util.Log

internal object InterestFetchErrorLogger {
    @JvmField
    val ERROR_LOGGER: (Int?, String) -> Unit = { code, message ->
        Log.e(
            "DatingProfileEditingViewModel",
            "fail to get interest tags with code $code: $message"
        )
    }
}
