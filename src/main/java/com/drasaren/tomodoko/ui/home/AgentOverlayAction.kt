package com.drasaren.tomodoko.ui.home

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.utility.hideSoftKeyboard

// action: 0 hides and 1 shows the collapsable options, 2 refreshes the markers,
// 3 clusters the agent markers, anything else hides the soft keyboard
class AgentOverlayAction(
    private val action: Int,
    private val binding: FragmentHomeBinding
) : () -> Unit {
    override fun invoke() {
        // Any code other than 0 to 3, negatives included, falls through to hiding the soft
        // keyboard.
        when (action) {
            // GONE, not INVISIBLE, so the hidden options take no layout space.
            0 -> binding.collapsableOptionsLayout.visibility =
                View.GONE

            1 -> binding.collapsableOptionsLayout.visibility =
                View.VISIBLE

            2 -> binding.mapOverlayView.refreshAllMarkers()
            3 -> binding.mapOverlayView.onAgentMarkerCluster()
            else -> binding.root.hideSoftKeyboard()
        }
    }
}
