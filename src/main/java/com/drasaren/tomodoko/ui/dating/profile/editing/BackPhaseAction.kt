/*
 * Back action: kind 0 dismisses the editing fragment, and any other kind steps the view model back
 * one phase.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

class BackPhaseAction(
    private val fragment: DatingProfileEditingFragment,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            fragment.dismiss()
        } else {
            fragment.viewModel.toPreviousPhase()
        }
    }
}
