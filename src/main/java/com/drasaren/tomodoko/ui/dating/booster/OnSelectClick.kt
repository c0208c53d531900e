/*
 * Click callback that passes the bound model's booster type to the adapter's onSelect.
 */
package com.drasaren.tomodoko.ui.dating.booster

class OnSelectClick(
    private val adapter: BoosterAdapter,
    private val model: BoosterSelectorUiModel,
) : () -> Unit {
    override fun invoke() {
        adapter.onSelect(model.type)
    }
}
