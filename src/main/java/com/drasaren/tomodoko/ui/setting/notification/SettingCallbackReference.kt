/*
 * Chooses a handler by reference: 0 calls toDetailSettingPage, 1 calls onAllSwitch, and any other
 * value calls onLocalItemClick, each on a different receiver type.
 */
package com.drasaren.tomodoko.ui.setting.notification

import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.setting.specialplace.data.NotificationEnum

class SettingCallbackReference(private val receiver: Any, private val reference: Int) :
    Function1<Any?, Unit> {
    /**
     * The receiver and argument must match the types that branch expects, or the casts throw
     * ClassCastException.
     */
    override fun invoke(p0: Any?) = when (reference) {
        0 -> (receiver as InstantNotificationFriendBottomSheet).toDetailSettingPage(p0 as AgentProfile)
        1 -> (receiver as InstantNotificationSettingBottomSheet).onAllSwitch(p0 as Boolean)
        else -> (receiver as SettingNotificationPageFragment).onLocalItemClick(p0 as NotificationEnum)
    }
}
