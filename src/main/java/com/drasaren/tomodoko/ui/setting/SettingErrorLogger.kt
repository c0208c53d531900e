/*
 * Writes a debug log line for a failed settings request under the SettingViewModel tag, with the
 * message text chosen by variant.
 */
package com.drasaren.tomodoko.ui.setting

import android.util.Log

class SettingErrorLogger(
    val variant: Int
) : (Int?, String) -> Unit {

    override fun invoke(code: Int?, errorMessage: String) {
        // Variant 0 gives the family overview text and any other value gives the notification
        // text. A null code prints as null, so code 404 with message "gone" gives "fail to get
        // family overview with code 404: gone".
        when (variant) {
            0 -> Log.d(
                "SettingViewModel",
                StringBuilder("fail to get family overview with code ").append(code).append(": ").append(errorMessage).toString()
            )

            else -> Log.d(
                "SettingViewModel",
                StringBuilder("fail to getNotification: ").append(code).append(", ").append(errorMessage).toString()
            )
        }
    }

    companion object {
        val familyOverviewLogger = SettingErrorLogger(0)
        val notificationLogger = SettingErrorLogger(1)
    }
}
