/*
 * Opens a sheet from the score fragment, chosen by index.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.score

import android.os.Bundle
import androidx.core.os.bundleOf
import com.drasaren.tomodoko.ui.pops.info.PopsInfoFragment
import com.drasaren.tomodoko.ui.pops.rewardedvideo.PopsRewardedAdBottomSheet
import com.drasaren.tomodoko.utility.popup

@Suppress("UNUSED", "unused")
class PopsSheetLauncher(
    private val fragment: PopsScoreFragment,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() { launch() }
    fun launch() {
        // Index 0 shows PopsInfoFragment through the parent fragment manager with scrollToPosition
        // set to 5; any other index shows the rewarded-ad sheet through the child fragment
        // manager, with navigate_from in its arguments.
        when (index) {
            0 -> PopsInfoFragment().popup(fragment.parentFragmentManager, Bundle().apply { putInt("scrollToPosition", 5) })
            else -> PopsRewardedAdBottomSheet().popup(fragment.childFragmentManager, bundleOf("navigate_from" to "PopsScoreFragment"))
        }
    }
}
