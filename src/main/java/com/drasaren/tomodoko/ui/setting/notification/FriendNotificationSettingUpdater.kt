/*
 * Defers a call to the sheet's view model that sends the given setting type for userId, with the
 * body's flag always set to false.
 */
package com.drasaren.tomodoko.ui.setting.notification

import com.drasaren.tomodoko.backend.UserApiService

class FriendNotificationSettingUpdater(
    private val sheet: InstantNotificationSettingBottomSheet,
    private val settingType: Int,
    private val userId: String
) : Function0<Unit> {
    override fun invoke() = sheet.viewModel.setFriendNotificationSetting(
        settingType,
        UserApiService.FriendNotificationSettingBody(userId, false)
    )
}
