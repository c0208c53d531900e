/*
 * Collects the view model's friend setting list and passes each emitted list to the sheet's
 * adapter through a new FriendSettingsListSubmitter.
 */
package com.drasaren.tomodoko.ui.setting.notification

import kotlinx.coroutines.flow.collectLatest

class FriendSettingsListCollector(private val sheet: InstantNotificationSettingBottomSheet) {
    suspend fun collect() {
        sheet.viewModel.friendNotificationSettingsUiList.collectLatest { value ->
            FriendSettingsListSubmitter(sheet).submit(value)
        }
    }
}
