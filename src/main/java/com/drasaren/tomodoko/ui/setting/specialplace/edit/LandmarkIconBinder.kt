/*
 * Fills the place-setting screen for a landmark type: its icons, the icon-picker button, and a
 * home-specific title with the name field hidden.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import androidx.core.view.isGone
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentSetSpecialPlaceBinding
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils.LandmarkType
import com.drasaren.tomodoko.utility.setOnSingleClickListener

internal class LandmarkIconBinder(
    private val binding: FragmentSetSpecialPlaceBinding,
    private val fragment: SetSpecialPlaceFragment,
) {
    suspend fun bind(landmarkType: LandmarkType) {
        // Compares type strings, so any type whose type equals HOME's counts as home.
        val isHome = landmarkType.type == LandmarkType.HOME.type
        binding.placeIconImageView.setImageResource(landmarkType.smallIconResource)
        // Types without a map icon leave the previous map icon in place.
        landmarkType.mapIconResource?.let {
            binding.specialLandmarkIcon.setImageResource(it)
        }
        // Rebound on each call so the picker opens preset to the current type.
        binding.btnSelectDisplayingIcon.setOnSingleClickListener(OpenIconSheetAction(fragment, landmarkType))
        binding.placeNameLayout.isGone = isHome
        binding.titleTextView.text =
            if (isHome) fragment.getString(R.string.moduleName) else fragment.getString(R.string.set_landmark_title_msg)
    }
}
