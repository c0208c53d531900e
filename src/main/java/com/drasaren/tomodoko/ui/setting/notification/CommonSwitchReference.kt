/*
 * Wraps the sheet's onCommonSwitch as a three-argument function, passing the string and both flags
 * through unchanged.
 */
package com.drasaren.tomodoko.ui.setting.notification

class CommonSwitchReference(private val receiver: InstantNotificationSettingBottomSheet) :
    Function3<String, Boolean, Boolean, Unit> {
    override fun invoke(p0: String, p1: Boolean, p2: Boolean) =
        receiver.onCommonSwitch(p0, p1, p2)
}
