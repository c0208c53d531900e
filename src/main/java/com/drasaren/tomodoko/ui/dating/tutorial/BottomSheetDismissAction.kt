/*
 * Action that dismisses the tutorial bottom sheet and can first post a result under the key
 * childBottomSheetDismiss, where option decides which tutorial flag is set.
 */
package com.drasaren.tomodoko.ui.dating.tutorial

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class BottomSheetDismissAction(
    private val fragment: DatingMapTutorialFragment,
    private val option: Int
) : () -> Unit {
    override fun invoke() {
        dismissSheet()
    }

    private fun dismissSheet() {
        // Option 0 sets runMapTutorial, 1 sets runProfileTutorial and 2 sets
        // runInteractionTutorial, each to true. Any other value, such as 3 or -1, dismisses the
        // sheet without posting a result.
        when (option) {
            0 -> {
                fragment.setFragmentResult(
                    requestKey = "childBottomSheetDismiss",
                    result = bundleOf("runMapTutorial" to true)
                )
                fragment.dismiss()
            }
            1 -> {
                fragment.setFragmentResult(
                    requestKey = "childBottomSheetDismiss",
                    result = bundleOf("runProfileTutorial" to true)
                )
                fragment.dismiss()
            }
            2 -> {
                fragment.setFragmentResult(
                    requestKey = "childBottomSheetDismiss",
                    result = bundleOf(
                        "runInteractionTutorial" to true
                    )
                )
                fragment.dismiss()
            }
            else -> fragment.dismiss()
        }
    }
}
