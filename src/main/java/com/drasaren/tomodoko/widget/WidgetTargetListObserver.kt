package com.drasaren.tomodoko.widget

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the friend list flow, filters out UIDs that already have a widget,
 * and submits the filtered list to the adapter.
 */
internal class WidgetTargetListObserver(
    private val activity: WidgetSettingActivity,
    private val adapter: WidgetTargetSelectorAdapter,
) {
    suspend fun collect() {
        // A negative widget ID means that UID has no widget yet; a null list is submitted as null.
        activity.viewModel.friendListFlow.collectLatest { friends ->
            adapter.submitList(friends?.filter { friendCache ->
                WidgetUtils.getWidgetIdByUID(
                    activity,
                    friendCache.status.id
                ) < 0
            })
        }
    }
}
