package com.drasaren.tomodoko.ui.setting.notification

import com.drasaren.tomodoko.data.user.FriendNotificationSettingsResponse
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.membership.Membership

internal class NotificationSettingItemsBuilder(private val profile: ShortProfile?) {

    fun build(
        settingsResponse: FriendNotificationSettingsResponse?,
        membership: Membership?
    ): List<InstantNotificationSettingUiModel> {
        // Either input missing gives an empty list, so not even the toggle-all row shows until
        // both have loaded.
        if (settingsResponse == null || membership == null) return emptyList()
        val isMember = membership.isMember
        val items = mutableListOf<InstantNotificationSettingUiModel>()

        // A missing profile or name becomes an empty string, never null.
        val name = profile?.name.orEmpty()
        // The toggle-all row is always the first item, ahead of every per-setting row.
        items += InstantNotificationSettingUiModel.ToggleAllItem(
            name,
            settingsResponse.isAllSwitchOn(isMember)
        )

        // Rows follow the enum's declaration order. An entry with no branch below produces no row,
        // so a new setting needs its own branch to appear.
        InstantNotificationSetting.entries.forEach { setting ->
            when (setting) {
                // This is the only switch marked as a member feature.
                InstantNotificationSetting.LOW_BATTERY_LEVEL ->
                    items += InstantNotificationSettingUiModel.Switch(
                        setting = setting,
                        isOn = settingsResponse.low_battery_level,
                        isMember = isMember,
                        isMemberFeature = true
                    )

                // Three place flags are combined into one row instead of one row each.
                InstantNotificationSetting.FOLLOWING_PLACE ->
                    items += InstantNotificationSettingUiModel.FollowingPlaceSwitch(
                        arrivesAtMyPlaces = settingsResponse.arrives_at_own_places,
                        leavesAtMyPlaces = settingsResponse.leaves_own_places,
                        preArrivesAtMyPlaces = settingsResponse.pre_arrives_at_own_places,
                        isMember = isMember
                    )

                InstantNotificationSetting.MOVING_REPORT ->
                    items += InstantNotificationSettingUiModel.Switch(
                        setting = setting,
                        isOn = settingsResponse.moving_report,
                        isMember = isMember
                    )

                InstantNotificationSetting.ON_LONG_STAY ->
                    items += InstantNotificationSettingUiModel.Switch(
                        setting = setting,
                        isOn = settingsResponse.on_long_stay,
                        isMember = isMember
                    )

                InstantNotificationSetting.IS_OFFLINE ->
                    items += InstantNotificationSettingUiModel.Switch(
                        setting = setting,
                        isOn = settingsResponse.is_offline,
                        isMember = isMember
                    )

                InstantNotificationSetting.BACK_ONLINE ->
                    items += InstantNotificationSettingUiModel.Switch(
                        setting = setting,
                        isOn = settingsResponse.back_online,
                        isMember = isMember
                    )

                InstantNotificationSetting.IS_NEARBY ->
                    items += InstantNotificationSettingUiModel.Switch(
                        setting = setting,
                        isOn = settingsResponse.is_nearby,
                        isMember = isMember
                    )

                else -> Unit
            }
        }

        return items
    }
}
