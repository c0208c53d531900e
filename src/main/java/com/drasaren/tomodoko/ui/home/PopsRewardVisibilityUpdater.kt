/*
 * Shows the pops reward button only if visible is true and PopsUtils allows the map reward,
 * otherwise sets it GONE.
 */
package com.drasaren.tomodoko.ui.home

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.utility.PopsUtils

suspend fun PopsRewardVisibilityUpdater(visible: Boolean, binding: FragmentHomeBinding) {
    binding.btnPopsReward.visibility =
        if (visible && PopsUtils.shouldShowRewardOnMap(binding.root.context)) {
            View.VISIBLE
        } else {
            View.GONE
        }
}
