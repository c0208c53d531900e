/*
 * Serves as the onError callback for the settings requests. It logs the code and message it
 * receives, then posts true to the settings error live data, which postValue allows from any
 * thread.
 */
package com.drasaren.tomodoko.ui.setting.notification

import android.util.Log

internal class SettingErrorHandler(
    private val viewModel: InstantNotificationSettingViewModel,
    private val kind: Int
) : (Int?, String) -> Unit {
    override fun invoke(p1: Int?, p2: String) {
        // The kind only picks the log text: 0 for loading, 1 for setting all, and any other value
        // for a single setting. The posted error is the same in every branch.
        when (kind) {
            0 -> {
                Log.d(
                    "InstantNotificationSettingViewModel",
                    "fail to getFriendNotificationSettings: $p1, $p2"
                )
                viewModel._friendNotificationSettingsError.postValue(true)
            }

            1 -> {
                Log.d(
                    "InstantNotificationSettingViewModel",
                    "fail to setAllFriendNotificationSetting: $p1, $p2"
                )
                viewModel._friendNotificationSettingsError.postValue(true)
            }

            else -> {
                Log.d(
                    "InstantNotificationSettingViewModel",
                    "fail to setFriendNotificationSetting: $p1, $p2"
                )
                viewModel._friendNotificationSettingsError.postValue(true)
            }
        }
    }
}
