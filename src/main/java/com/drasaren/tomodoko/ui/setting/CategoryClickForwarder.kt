/*
 * Wraps a category callback as a function object and passes each clicked category through
 * unchanged.
 */
package com.drasaren.tomodoko.ui.setting

class CategoryClickForwarder(
    private val onCategorySelected: (SettingViewModel.SettingCategory) -> Unit,
) : (SettingViewModel.SettingCategory) -> Unit {
    override fun invoke(category: SettingViewModel.SettingCategory) {
        onCategorySelected(category)
    }
}
