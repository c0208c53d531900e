/*
 * Hands each received flag straight to the sheet's prompt-fragment display method.
 */
package com.drasaren.tomodoko.ui.setting.notification

class PromptVisibilityCollector(private val sheet: InstantNotificationSettingBottomSheet) {
    suspend fun collect(value: Boolean) =
        sheet.showInstantNotificationPromptFragment(value)
}
