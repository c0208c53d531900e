/*
 * Click callback that passes the bound model's booster type to the adapter's onPurchase.
 */
package com.drasaren.tomodoko.ui.dating.booster

class OnPurchaseClick(
    private val adapter: BoosterAdapter,
    private val model: BoosterSelectorUiModel,
) : () -> Unit {
    override fun invoke() {
        adapter.onPurchase(model.type)
    }
}
