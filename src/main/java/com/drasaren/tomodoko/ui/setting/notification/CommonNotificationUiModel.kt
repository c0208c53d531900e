/*
 * A notification row is either a local item with only its type, or a remote item that also holds
 * its switch state.
 */
package com.drasaren.tomodoko.ui.setting.notification

import com.drasaren.tomodoko.ui.setting.specialplace.data.NotificationEnum

sealed class CommonNotificationUiModel {
    data class LocalItem(
        val type: NotificationEnum
    ) : CommonNotificationUiModel()

    data class RemoteItem(
        val type: NotificationEnum,
        val isSwitchOn: Boolean
    ) : CommonNotificationUiModel()
}
