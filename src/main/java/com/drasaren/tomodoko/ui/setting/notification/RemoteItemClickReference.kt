/*
 * Wraps the page's onRemoteItemClick as a two-argument function value, so it can be passed
 * wherever a type-and-checked callback is expected.
 */
package com.drasaren.tomodoko.ui.setting.notification

import com.drasaren.tomodoko.ui.setting.specialplace.data.NotificationEnum

class RemoteItemClickReference(
    private val receiver: SettingNotificationPageFragment
) : Function2<NotificationEnum, Boolean, Unit> {

    override fun invoke(type: NotificationEnum, isChecked: Boolean) {
        receiver.onRemoteItemClick(type, isChecked)
    }
}
