/*
 * Responds to state and slide changes of the checked-landmark bottom sheet on the footprint
 * screen. Expanding asks the fragment to set its top padding. Hiding clears the visited-times row
 * and may drop the focused landmark. For every state change, the background switches between two
 * drawables and the sheet is told whether it is expanded. Sliding sets the status bar style based
 * on the slide offset.
 */
package com.drasaren.tomodoko.ui.footprint

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentFootprintBinding
import com.drasaren.tomodoko.ui.home.bottomsheet.CheckedLandmarkBottomSheet

class CheckedLandmarkSheetCallback(
    private val binding: FragmentFootprintBinding,
    private val fragment: FootprintFragment,
    private val sheet: CheckedLandmarkBottomSheet
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // update top padding
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                fragment.setTopPadding(sheet)
            }

            BottomSheetBehavior.STATE_HIDDEN -> {
                binding.visitedTimesLayout.visibility = View.GONE
                binding.visitedTimesTextView.text = ""
                // stop focusing a landmark that has no name but a place id
                if (fragment.focusLandmark != null) {
                    val name = fragment.focusLandmark?.name
                    // Only a landmark with a null or empty name and a non-empty place id loses
                    // focus, so a named landmark stays focused after the sheet hides.
                    if (name.isNullOrEmpty() && !fragment.focusLandmark?.gis_place_id.isNullOrEmpty()) {
                        fragment.stopFocusLandmark(binding)
                    }
                }
            }
        }

        // Every state other than expanded, including dragging and settling, gets the flat
        // background and reports not expanded.
        val isExpanded = newState == BottomSheetBehavior.STATE_EXPANDED
        // background depends on whether the sheet is expanded
        if (isExpanded) {
            binding.bottomSheetCheckedLandmark.setBackgroundResource(R.drawable.bg_home_bottom_sheet_rounded_corner)
        } else {
            binding.bottomSheetCheckedLandmark.setBackgroundResource(R.drawable.common_surface_24px)
        }
        sheet.onStateChanged(isExpanded)
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // The flag is true below an offset of 0.8, so 0.5 gives true and 0.9 gives false.
        fragment.setStatusBar(slideOffset < 0.8)
    }
}
