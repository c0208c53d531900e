/*
 * Pushes each settings list emitted by the fragment's view model into the adapter. observe
 * suspends for as long as it collects.
 */
package com.drasaren.tomodoko.ui.setting.notification

import com.drasaren.tomodoko.ui.setting.notification.adapter.NotificationOptionListAdapter
import kotlinx.coroutines.flow.collectLatest

class NotificationSettingsObserver(
    private val fragment: SettingNotificationPageFragment,
    private val adapter: NotificationOptionListAdapter
) {
    suspend fun observe() {
        fragment.viewModel.notificationSettings.collectLatest {
            adapter.submitList(it)
        }
    }
}
