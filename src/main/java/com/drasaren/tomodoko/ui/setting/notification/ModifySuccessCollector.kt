/*
 * Forwards each modify-success flag from the view model to one PromptVisibilityCollector, which
 * hands it to the sheet's prompt display method.
 */
package com.drasaren.tomodoko.ui.setting.notification

import kotlinx.coroutines.flow.collectLatest

class ModifySuccessCollector(private val sheet: InstantNotificationSettingBottomSheet) {
    suspend fun collect() {
        sheet.viewModel.modifyNotificationSuccess.collectLatest(
            PromptVisibilityCollector(sheet)::collect
        )
    }
}
