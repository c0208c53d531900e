/*
 * Submits the list to the adapter first. It then reports the list's size to the tutorial's
 * onDataReady callback, but only when the list, the tutorial and the callback are all present.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.ui.setting.specialplace.adapter.PlaceNotificationSwitchAdapter

class SubmitNotificationList(private val adapter: PlaceNotificationSwitchAdapter, private val fragment: SpecialPlaceResultFragment) {
    suspend operator fun invoke(value: List<UserFollowingPlaceUiModel>?) {
        adapter.submitList(value)
        if (value != null) {
            fragment.tutorial?.onDataReady?.invoke(value.size)
        }
    }
}
