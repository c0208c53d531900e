/*
 * Click handler for one theme row: it forwards the row's id to the adapter's onSelect and does
 * nothing for a row that is already selected.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize.apptheme

import com.drasaren.tomodoko.ui.setting.mapcustomize.AppThemeUiModel

class AppThemeSelectAction(
    private val model: AppThemeUiModel,
    private val adapter: AppThemeAdapter
) : () -> Unit {
    override fun invoke() {
        if (!model.isSelected) {
            adapter.onSelect(model.id)
        }
    }
}
