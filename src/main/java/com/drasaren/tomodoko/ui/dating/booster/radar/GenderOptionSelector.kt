/*
 * Click callback for one gender option row that forwards its bound option to the adapter's
 * onSelect handler.
 */
package com.drasaren.tomodoko.ui.dating.booster.radar

class GenderOptionSelector(
    private val adapter: GenderFilterOptionAdapter,
    private val option: GenderFilterOptionUiModel
) : () -> Unit {
    override fun invoke() {
        adapter.onSelect.invoke(option)
    }
}
