package com.drasaren.tomodoko.ui.dating.booster.crystalball

/** Per-option select invoke. Forwards to `MBTIFilterOptionAdapter.onSelect`. */
class MbtiOptionSelectAction(
    val adapter: MBTIFilterOptionAdapter,
    val option: MBTIOptionUIModel,
) : () -> Unit {

    override fun invoke() {
        // Forwards the option bound at construction, not one read at call time.
        adapter.onSelect(option)
    }

}
