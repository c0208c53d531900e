/*
 * Keeps the adapter in step with the view model's settings stream, which stays collected until the
 * calling coroutine is cancelled.
 */
package com.drasaren.tomodoko.ui.setting.privacy

import kotlinx.coroutines.flow.collectLatest

class PrivacySettingsCollector(
    private val sheet: PrivacySettingsBottomSheet,
    private val adapter: PrivacySettingsAdapter,
) {
    suspend fun collect() {
        // A new list cancels any unfinished block, so the newest list is the one shown.
        sheet.viewModel.privacySettings.collectLatest { items ->
            PrivacySettingsListCollector(adapter).handleItems(items)
        }
    }
}
