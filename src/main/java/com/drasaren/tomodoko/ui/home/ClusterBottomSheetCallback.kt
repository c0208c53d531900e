/*
 * Drives the status bar and the cluster sheet's padding and background from its slide and state.
 * The status bar switches mode at 80% of the slide. The expanded state gets top padding and a
 * flat-top background, and every other state uses the all-corners background, with padding cleared
 * except when hidden.
 */
package com.drasaren.tomodoko.ui.home

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.home.bottomsheet.cluster.ClusterBottomSheet

class ClusterBottomSheetCallback(
    private val sheet: ClusterBottomSheet,
    private val fragment: HomeFragment,
    private val homeBinding: FragmentHomeBinding,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Offsets below 0.8 include collapsed (0) and hiding (negative values), so only the last
        // 20% toward expanded passes false.
        if (slideOffset < 0.8) {
            fragment.setStatusBar(true)
        } else {
            fragment.setStatusBar(false)
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        sheet.onStateChanged(newState)
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                fragment.setTopPadding(sheet)
            }
            BottomSheetBehavior.STATE_HIDDEN -> {}
            else -> {
                sheet.setPadding(0, 0, 0, 0)
            }
        }
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            homeBinding.bottomSheetCluster.setBackgroundResource(R.drawable.rounded_flat_top_white_background)
        } else {
            homeBinding.bottomSheetCluster.setBackgroundResource(R.drawable.rounded_flat_each_corner_white_8dp_background)
        }
    }
}
