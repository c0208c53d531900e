/*
 * Defines the closed set of rows in the instant notification settings list: a toggle-all row
 * carrying the user name, switches for single setting types, and a following-place row.
 */
package com.drasaren.tomodoko.ui.setting.notification

sealed class InstantNotificationSettingUiModel {
    data class ToggleAllItem(val userName: String, val isSwitchOn: Boolean) :
        InstantNotificationSettingUiModel()

    data class Switch(
        val type: InstantNotificationSetting,
        val isSwitchOn: Boolean,
        val isSubscribed: Boolean,
        val isCommonItem: Boolean = false
    ) : InstantNotificationSettingUiModel()

    /**
     * This one row holds three separate switches that share a single subscription flag.
     */
    data class FollowingPlaceSwitch(
        val isArriveSwitchOn: Boolean,
        val isLeaveSwitchOn: Boolean,
        val isPreArriveSwitchOn: Boolean,
        val isSubscribed: Boolean,
    ) : InstantNotificationSettingUiModel()
}
