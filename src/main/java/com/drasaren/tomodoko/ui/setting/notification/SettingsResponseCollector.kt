/*
 * Handles a successful set-all response by patching the cached settings in place instead of
 * fetching them again, then reports the new toggle state as a successful change. The response
 * content itself is never read.
 */
package com.drasaren.tomodoko.ui.setting.notification

import android.util.Log
import com.drasaren.tomodoko.utility.SharedPrefUtils
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal class SettingsResponseCollector(
    private val viewModel: InstantNotificationSettingViewModel,
    private val enabled: Boolean
) : FlowCollector<Response<*>> {
    override suspend fun emit(value: Response<*>) {
        Log.d("InstantNotificationSettingViewModel", "setAllFriendNotificationSetting success")
        viewModel.friendNotificationSettings.emit(
            if (SharedPrefUtils.hasMembership()) {
                // With membership, all nine copy arguments take the toggle value in constructor
                // order. If no settings are cached yet, null is emitted.
                viewModel.friendNotificationSettings.value?.copy(
                    enabled,
                    enabled,
                    enabled,
                    enabled,
                    enabled,
                    enabled,
                    enabled,
                    enabled,
                    enabled
                )
            } else {
                // Without membership only this one setting follows the toggle; the rest keep their values
                viewModel.friendNotificationSettings.value?.copy(
                    is_offline = enabled
                )
            }
        )
        // This is emitted only after the settings flow has been updated.
        viewModel._modifyNotificationSuccess.emit(enabled)
    }
}
