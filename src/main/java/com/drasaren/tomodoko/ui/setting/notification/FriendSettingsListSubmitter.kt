/*
 * Passes a list of setting UI models to the sheet's adapter through submitList.
 */
package com.drasaren.tomodoko.ui.setting.notification

class FriendSettingsListSubmitter(private val sheet: InstantNotificationSettingBottomSheet) {
    fun submit(value: List<InstantNotificationSettingUiModel>) =
        sheet.instantNotificationSettingAdapter.submitList(value)
}
