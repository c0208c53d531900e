/*
 * Creates a new prompt fragment each time and shows it through popup on the sheet's child fragment
 * manager.
 */
package com.drasaren.tomodoko.ui.setting.notification

import com.drasaren.tomodoko.utility.popup

class PromptFragmentPopup(private val sheet: InstantNotificationSettingBottomSheet) {
    fun show() =
        InstantNotificationPromptFragment().popup(sheet.childFragmentManager)
}
