/*
 * Turns a friend notification settings response and the user's membership into the rows of the
 * settings screen. The first row is a toggle-all item labelled with the profile name. One row
 * follows for each InstantNotificationSetting entry that has a branch, in the enum's declaration
 * order. Each row carries the matching response flags and whether the user is a member.
 */
package com.drasaren.tomodoko.ui.setting.notification

import com.drasaren.tomodoko.data.user.FriendNotificationSettingsResponse
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.membership.Membership

internal class NotificationSettingItemsBuilder(private val profile: ShortProfile?) {

    fun build(
        settingsResponse: FriendNotificationSettingsResponse?,
        membership: Membership?
    ): List<InstantNotificationSettingUiModel> {
        // If either input is null, the result is an empty list, so not even the toggle-all row is
        // shown.
        if (settingsResponse == null || membership == null) return emptyList()
        val isMember = membership.isMember()
        val items = mutableListOf<InstantNotificationSettingUiModel>()

        // A null profile or name gives an empty label instead of failing.
        val name = profile?.name.orEmpty()
        // The toggle-all state is computed with isMember passed in, so the same response can show
        // differently for members and non-members.
        items += InstantNotificationSettingUiModel.ToggleAllItem(
            name,
            settingsResponse.isAllSwitchOn(isMember)
        )

        // Row order follows the enum's declaration order, not the order of the branches below, so
        // reordering the entries reorders the screen.
        InstantNotificationSetting.entries.forEach { setting ->
            when (setting) {
                // This is the only switch marked as a common item, open to non-members too.
                InstantNotificationSetting.LOW_BATTERY_LEVEL ->
                    items += InstantNotificationSettingUiModel.Switch(
                        type = setting,
                        isSwitchOn = settingsResponse.low_battery_level,
                        isSubscribed = isMember,
                        isCommonItem = true
                    )

                // The following-place row combines three response flags (arrive, leave and
                // pre-arrive) into one row instead of a plain switch.
                InstantNotificationSetting.FOLLOWING_PLACE ->
                    items += InstantNotificationSettingUiModel.FollowingPlaceSwitch(
                        isArriveSwitchOn = settingsResponse.arrives_at_own_places,
                        isLeaveSwitchOn = settingsResponse.leaves_own_places,
                        isPreArriveSwitchOn = settingsResponse.pre_arrives_at_own_places,
                        isSubscribed = isMember
                    )

                // Each remaining switch maps one response field to one row and leaves isCommonItem
                // at its default.
                InstantNotificationSetting.MOVING_REPORT ->
                    items += InstantNotificationSettingUiModel.Switch(
                        type = setting,
                        isSwitchOn = settingsResponse.moving_report,
                        isSubscribed = isMember
                    )

                InstantNotificationSetting.ON_LONG_STAY ->
                    items += InstantNotificationSettingUiModel.Switch(
                        type = setting,
                        isSwitchOn = settingsResponse.on_long_stay,
                        isSubscribed = isMember
                    )

                InstantNotificationSetting.IS_OFFLINE ->
                    items += InstantNotificationSettingUiModel.Switch(
                        type = setting,
                        isSwitchOn = settingsResponse.is_offline,
                        isSubscribed = isMember
                    )

                InstantNotificationSetting.BACK_ONLINE ->
                    items += InstantNotificationSettingUiModel.Switch(
                        type = setting,
                        isSwitchOn = settingsResponse.back_online,
                        isSubscribed = isMember
                    )

                InstantNotificationSetting.IS_NEARBY ->
                    items += InstantNotificationSettingUiModel.Switch(
                        type = setting,
                        isSwitchOn = settingsResponse.is_nearby,
                        isSubscribed = isMember
                    )

                else -> Unit
            }
        }

        // If every handled entry exists in the enum, the list has eight items: the toggle-all row
        // plus seven setting rows.
        return items
    }
}
