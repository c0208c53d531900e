/*
 * Shows or hides the rewarded-video unlock button for each emitted Boolean. It attaches an
 * UnlockClickAction with index 3, which falls into that class's rewarded-video branch.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentViewHistoryBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class RewardedVideoVisibilityUpdater(
    private val binding: FragmentViewHistoryBinding,
    private val fragment: ViewHistoryFragment,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(shouldShow: Boolean) {
        binding.btnUnlockWithRv.visibility = if (shouldShow) View.VISIBLE else View.GONE
        // The listener is reattached on every emission, even when the button is being hidden.
        binding.btnUnlockWithRv.setOnSingleClickListener(UnlockClickAction(fragment, binding, 3))
    }
}
