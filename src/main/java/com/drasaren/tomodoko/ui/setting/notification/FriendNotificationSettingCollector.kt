/*
 * Applies a successful friend notification update to view model state. For each emitted response,
 * it copies the view model's current friend settings and replaces one flag with the request's
 * subscribed value. It then publishes the new settings, followed by the subscribed value as the
 * success signal. The response itself is never read, so only the request body decides what
 * changes.
 */
package com.drasaren.tomodoko.ui.setting.notification

import android.util.Log
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.user.FriendNotificationSettingsResponse
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal class FriendNotificationSettingCollector(
    private val body: UserApiService.FriendNotificationSettingBody,
    private val viewModel: InstantNotificationSettingViewModel
) : FlowCollector<Response<*>> {
    override suspend fun emit(value: Response<*>) {
        Log.d("InstantNotificationSettingViewModel", "setFriendNotificationSetting success")
        // The type is matched against lowercase strings. For example, type "is_offline" with
        // subscribed false yields the current settings with is_offline set to false. An unmatched
        // type, or no current settings, yields null.
        val newSettings: FriendNotificationSettingsResponse? = when (body.type) {
            "arrives_at_own_places" -> viewModel.friendNotificationSettings.value?.copy(
                arrives_at_own_places = body.subscribed
            )
            "leaves_own_places" -> viewModel.friendNotificationSettings.value?.copy(
                leaves_own_places = body.subscribed
            )
            "pre_arrives_at_own_places" -> viewModel.friendNotificationSettings.value?.copy(
                pre_arrives_at_own_places = body.subscribed
            )
            "IS_NEARBY".lowercase() -> viewModel.friendNotificationSettings.value?.copy(
                is_nearby = body.subscribed
            )
            "ON_LONG_STAY".lowercase() -> viewModel.friendNotificationSettings.value?.copy(
                on_long_stay = body.subscribed
            )
            "MOVING_REPORT".lowercase() -> viewModel.friendNotificationSettings.value?.copy(
                moving_report = body.subscribed
            )
            "IS_OFFLINE".lowercase() -> viewModel.friendNotificationSettings.value?.copy(
                is_offline = body.subscribed
            )
            "BACK_ONLINE".lowercase() -> viewModel.friendNotificationSettings.value?.copy(
                back_online = body.subscribed
            )
            "LOW_BATTERY_LEVEL".lowercase() -> viewModel.friendNotificationSettings.value?.copy(
                low_battery_level = body.subscribed
            )
            else -> null
        }
        // A null result is emitted as well, so it replaces the held settings.
        viewModel.friendNotificationSettings.emit(newSettings)
        // Settings are emitted first, so the settings flow already holds the new flags when the
        // success signal goes out.
        viewModel._modifyNotificationSuccess.emit(body.subscribed)
    }
}
