/*
 * Feeds each list from the view model's filteredNotificationSettings flow to
 * SubmitNotificationList, which updates the adapter and the tutorial. With collectLatest, a newer
 * list cancels an unfinished submission.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.ui.setting.specialplace.adapter.PlaceNotificationSwitchAdapter
import kotlinx.coroutines.flow.collectLatest

class ObserveNotificationSettings(private val adapter: PlaceNotificationSwitchAdapter, private val fragment: SpecialPlaceResultFragment) {
    suspend operator fun invoke() {
        fragment.viewModel.filteredNotificationSettings.collectLatest { values ->
            SubmitNotificationList(adapter, fragment).invoke(values)
        }
    }
}
