/*
 * Runs one of the reminder holder's callbacks when invoked: mode 0 shows the dating profile, and
 * any other mode shows the subscription page.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

class LimitedReminderAction(
    private val holder: ViewHolderLimitedMessageReminder,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> holder.onShowDatingProfile.invoke()
            else -> holder.onShowSubscriptionPage.invoke()
        }
    }
}
