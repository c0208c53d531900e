/*
 * Wraps the sheet's onShowSubscriptionPage as a no-argument function value.
 */
package com.drasaren.tomodoko.ui.setting.notification

class SubscriptionPageReference(private val receiver: InstantNotificationSettingBottomSheet) :
    Function0<Unit> {
    override fun invoke() = receiver.onShowSubscriptionPage()
}
