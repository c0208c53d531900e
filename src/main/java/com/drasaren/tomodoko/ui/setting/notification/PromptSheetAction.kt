/*
 * Action 0 dismisses the prompt bottom sheet. Any other value opens app notification settings, but
 * only if an activity is attached.
 */
package com.drasaren.tomodoko.ui.setting.notification

class PromptSheetAction(private val sheet: InstantNotificationPromptBottomSheet, private val action: Int) : Function0<Unit> {
    override fun invoke() {
        when (action) {
            0 -> sheet.dismiss()
            else -> sheet.activity?.let(sheet::openAppNotificationSetting)
        }
    }
}
