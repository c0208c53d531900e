/*
 * Builds Runnables that raise the bottom panels above a container by copying its measured height
 * into their bottom margins. They need to run after layout, since measuredHeight is zero before
 * the view is measured.
 */
package com.drasaren.tomodoko.ui.home

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.drasaren.tomodoko.databinding.FragmentHomeBinding

fun BottomPanelLayoutUpdater(
    binding: FragmentHomeBinding,
    containerPanelHeight: ConstraintLayout
) = Runnable {
    val containerHeight = containerPanelHeight.measuredHeight
    // Only while the chat sheet is showing does the action layout rise above both: a 200 px
    // container plus a 300 px sheet gives a 500 px margin.
    if (binding.bottomSheetChat.isShowing()) {
        val measuredHeight = binding.bottomSheetChat.measuredHeight
        binding.agentRelatedActionLayout.layoutParams =
            (binding.agentRelatedActionLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = containerHeight + measuredHeight
            }
    }
    // The bot panel margin is reset on every run, whether or not the sheet is showing.
    binding.botPanel.layoutParams =
        (binding.botPanel.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomMargin = containerHeight
        }
}

private fun HomeFragment.BotPanelLayoutUpdater(
    binding: FragmentHomeBinding,
    containerPanelHeight: ConstraintLayout
) = Runnable {
    val containerHeight = containerPanelHeight.measuredHeight
    binding.botPanel.layoutParams =
        (binding.botPanel.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomMargin = containerHeight
        }
}
