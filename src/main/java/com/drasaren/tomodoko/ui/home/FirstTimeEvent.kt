/*
 * Defines the home screen's first-time events. Some events carry no data, and others carry a
 * popup, a gift receiver or a reminder type.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.Popup
import com.drasaren.tomodoko.data.dating.GiftTarget

sealed class FirstTimeEvent {
    data object UpdateNormalPhoto : FirstTimeEvent()
    data class FreeTrialPopup(val popup: Popup) : FirstTimeEvent()

    /**
     * The wrapped type is written in full because this subclass has the same simple name.
     */
    data class PopupToAcknowledge(val popupToAcknowledge: com.drasaren.tomodoko.data.PopupToAcknowledge) :
        FirstTimeEvent()

    data object StartAppLoadingSubscribe : FirstTimeEvent()
    /**
     * The receiver may be null.
     */
    data class GiftGotAccepted(val receiver: GiftTarget?) : FirstTimeEvent()
    data class DeviceSettingReminder(val type: DeviceSettingReminderType) : FirstTimeEvent()
    data object Others : FirstTimeEvent()
    data object GiftToAccept : FirstTimeEvent()
}
