/*
 * Hands each settings list received from the collector to the adapter as its new contents.
 */
package com.drasaren.tomodoko.ui.setting.privacy

class PrivacySettingsListCollector(
    private val adapter: PrivacySettingsAdapter,
) {
    fun handleItems(items: List<PrivacySettingsUiModel>) {
        adapter.submitList(items)
    }
}
