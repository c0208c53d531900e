/*
 * Handles clicks on the result screen as a no-argument function object, choosing the behavior by
 * the integer action code fixed at construction.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.presentPaywall

class ResultClickHandler(
    private val fragment: SpecialPlaceResultFragment, private val action: Int
) :
    () -> Unit {
    override fun invoke() {
        // Codes other than 0 to 4 finish only when isAutoToggleAll is set, and otherwise do
        // nothing.
        when (action) {
            // While the instruction flow is active, this code only calls onCloseWhileInstruction.
            // Otherwise it shows the membership info or finishes.
            0 -> {
                val shouldFollowInstruction =
                    fragment.shouldFollowInstruction
                if (shouldFollowInstruction) {
                    fragment.viewModel.onCloseWhileInstruction.invoke()
                    return
                }
                // A null membership fails the != true test, so it is treated as non-member.
                if (fragment.viewModel.isAutoToggleAll && fragment.viewModel.membership.value?.isMember() != true) {
                    fragment.showAboutMember()
                }
                else {
                    fragment.viewModel.onFinished.invoke()
                }
            }

            1 -> SpecialPlaceOptionsBottomSheet().popup(fragment.childFragmentManager)

            2 -> {
                val shouldFollowInstruction =
                    fragment.shouldFollowInstruction
                // Ignored while the instruction flow is active, so editing cannot start
                // mid-instruction.
                if (shouldFollowInstruction) return
                fragment.viewModel.startEditing.invoke()
                fragment.viewModel.toCategory(SpacialPlaceEditPage.EDIT)
            }

            3 -> {
                // Unblocks the UI and drops the tutorial reference together.
                fragment.viewModel.blockAllUi.invoke(false)
                fragment.tutorial = null
            }

            4 -> {
                fragment.presentPaywall(
                    "add_special_place_learn_more",
                    tag = "SpecialPlaceResultFragment",
                    defaultPaywallType = "commonPaywall"
                )
            }

            else -> if (fragment.viewModel.isAutoToggleAll) fragment.viewModel.onFinished.invoke()
        }
    }
}
