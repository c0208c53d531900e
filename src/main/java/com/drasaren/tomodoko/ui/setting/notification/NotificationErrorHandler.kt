/*
 * Reports failed notification settings requests by logging the status code and message, then
 * posting true to the view model's settings error flag.
 */
package com.drasaren.tomodoko.ui.setting.notification

import android.util.Log

internal class NotificationErrorHandler(
    private val viewModel: NotificationViewModel,
    private val kind: Int
) : (Int?, String) -> Unit {
    override fun invoke(code: Int?, errorMessage: String) {
        // Kind 0 marks the initial fetch. Any other kind is treated as an update.
        when (kind) {
            0 -> {
                Log.d("NotificationViewModel", "fail to getNotificationSettings: $code, $errorMessage")
                // postValue lets this handler be called from a background thread.
                viewModel._notificationSettingError.postValue(true)
            }
            else -> {
                Log.d("NotificationViewModel", "fail to updateNotificationSettings: $code, $errorMessage")
                // 429 (too many requests) is not reported as a settings error
                if (code != 429) {
                    viewModel._notificationSettingError.postValue(true)
                }
            }
        }
    }
}
