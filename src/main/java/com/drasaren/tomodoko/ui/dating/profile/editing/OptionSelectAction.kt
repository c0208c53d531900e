/*
 * Wraps one option model as a no-argument callback that selects that option in the adapter when
 * invoked.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

private class OptionSelectAction(
    private val adapter: DatingProfileEditingOptionAdapter,
    private val model: EditingOptionUiModel,
) : () -> Unit {
    override fun invoke() {
        adapter.onSelect(model)
    }
}
