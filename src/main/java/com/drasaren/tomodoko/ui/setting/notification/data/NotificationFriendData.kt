/*
 * Pairs a friend with a notification type and a check state that callers can change.
 */
package com.drasaren.tomodoko.ui.setting.notification.data

import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.setting.specialplace.data.NotificationEnum

/**
 * The data class's equals and hashCode use the current _isChecked, so updateIsChecked changes the
 * instance's equality.
 */
data class NotificationFriendData(val friend: AgentProfile, val type: NotificationEnum, private var _isChecked: Boolean) {
    val isChecked: Boolean
        get() = _isChecked

    fun updateIsChecked(isChecked: Boolean) {
        _isChecked = isChecked
    }
}
