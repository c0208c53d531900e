/*
 * Wraps one of several fragment actions as a no-argument function chosen by a fixed integer kind,
 * so it can be handed over as a plain callback.
 */
package com.drasaren.tomodoko.ui.pops

import android.os.Bundle
import com.drasaren.tomodoko.ui.pops.info.PopsInfoFragment
import com.drasaren.tomodoko.ui.pops.prompt.PopsPromptBottomSheet
import com.drasaren.tomodoko.utility.popup

class PopsFragmentAction(
    private val fragment: PopsFragment,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.viewModel.updatePopsInfo(isAfterRewarded = true)
            1 -> PopsInfoFragment().popup(fragment.parentFragmentManager, Bundle().apply {
                // The info screen receives the target position 6 through its arguments bundle.
                putInt("scrollToPosition", 6)
            })
            2 -> fragment.dismiss()
            // Kind 3 and any unknown kind both open the detail view.
            3 -> fragment.showPopsDetailFragment()
            // The child manager makes the sheet belong to this fragment, not its parent.
            4 -> PopsPromptBottomSheet().popup(fragment.childFragmentManager)
            else -> fragment.showPopsDetailFragment()
        }
    }
}
