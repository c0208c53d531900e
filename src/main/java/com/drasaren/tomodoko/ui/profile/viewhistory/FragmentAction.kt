/*
 * Dispatches a no-argument callback by switchingId: 0 opens the opt-in dialog in the fragment's
 * child manager, and any other value unlocks the hidden viewers through rewarded video.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import com.drasaren.tomodoko.utility.popup

class FragmentAction(
    private val switchingId: Int,
    private val fragment: ViewHistoryFragment,
) : () -> Unit {
    override fun invoke() {
        when (switchingId) {
            0 -> {
                val optInFragment = ViewHistoryOptInFragment()
                val fragmentManager = fragment.childFragmentManager
                optInFragment.popup(fragmentManager)
            }
            else -> {
                fragment.viewModel.unlockWithRewardedVideo()
            }
        }
    }
}
