/*
 * A click handler that passes the map customization category to the adapter's onClicked callback.
 */
package com.drasaren.tomodoko.ui.setting

class MapCustomizationClickLambda(
    private val adapter: SettingOptionListAdapter
) : () -> Unit {
    override fun invoke() {
        adapter.onClicked.invoke(SettingViewModel.SettingCategory.MAP_CUSTOMIZATION)
    }
}
