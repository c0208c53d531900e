/*
 * Feeds each list from the repository's friends-with-status flow into the given adapter. collect
 * suspends until that flow completes or its coroutine is cancelled.
 */
package com.drasaren.tomodoko.ui.setting.notification

import com.drasaren.tomodoko.ui.setting.notification.adapter.InstantNotificationFriendAdapter
import kotlinx.coroutines.flow.collectLatest

class FriendsWithStatusCollector(
    private val sheet: InstantNotificationFriendBottomSheet,
    private val adapter: InstantNotificationFriendAdapter
) {
    suspend fun collect() {
        sheet.userRepository.friendsWithStatus.collectLatest { adapter.submitList(it) }
    }
}
