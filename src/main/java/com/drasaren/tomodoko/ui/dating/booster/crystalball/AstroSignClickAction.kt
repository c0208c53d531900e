/*
 * Hands the astro sign option model captured at construction to the adapter's onSelect callback
 * when the click fires.
 */
package com.drasaren.tomodoko.ui.dating.booster.crystalball

class AstroSignClickAction(
    private val adapter: AstroSignFilterOptionAdapter,
    private val model: AstroSignOptionUiModel
): () -> Unit {
    override fun invoke() {
        adapter.onSelect.invoke(model)
    }
}
