/*
 * Click action that hands the option captured at bind time to the MBTI adapter's onSelect.
 */
package com.drasaren.tomodoko.ui.dating.booster.crystalball

class MbtiOptionSelectAction(
    private val adapter: MBTIFilterOptionAdapter,
    private val option: MBTIOptionUIModel
): () -> Unit {
    override fun invoke() {
        adapter.onSelect.invoke(option)
    }
}
