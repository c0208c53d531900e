/*
 * Turns a fixed action index into one call on the fragment's view model, which is read again on
 * each invocation. Any unknown index finishes.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

class SpecialPlaceNavigationAction(private val fragment: SetSpecialPlaceFragment, private val actionIndex: Int) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        when (actionIndex) {
            0 -> viewModel.setEditSelectedType(EditSelectedType.NAME)
            1 -> viewModel.setEditSelectedType(EditSelectedType.ADDRESS)
            // Index 2 skips instead of finishing while the fragment's shouldFollowInstruction flag
            // is set.
            2 -> if (fragment.shouldFollowInstruction) viewModel.onSkipWhileInstruction() else viewModel.onFinished()
            3 -> viewModel.popPage()
            else -> viewModel.onFinished()
        }
    }
}
