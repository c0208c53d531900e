/*
 * Action 0 calls the sheet's hideBottomSheet. Any other value dismisses the sheet outright.
 */
package com.drasaren.tomodoko.ui.setting.notification

class SheetDismissAction(
    private val sheet: InstantNotificationSettingBottomSheet,
    private val action: Int
) : Function0<Unit> {
    override fun invoke() = when (action) {
        0 -> sheet.hideBottomSheet()
        else -> sheet.dismiss()
    }
}
