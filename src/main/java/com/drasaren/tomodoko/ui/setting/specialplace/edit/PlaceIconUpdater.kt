/*
 * Adjusts the edit detail screen for a landmark type: sets its small icon and picks the title. For
 * the home type it hides the place name layout and shows the home-address title.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceEditDetailBinding
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils.LandmarkType

internal fun LandmarkType.updatePlaceIcon(
    binding: FragmentSpecialPlaceEditDetailBinding,
    context: Fragment
) = binding.run {
    // Matches by the type value, so any LandmarkType whose type equals HOME's counts as home.
    val isHomePlace = type == LandmarkType.HOME.type
    placeIconImageView.setImageResource(smallIconResource)
    placeNameLayout.isVisible = !isHomePlace
    // The fragment serves only to resolve the string resource.
    titleTextView.text = context.getString(
        if (isHomePlace) R.string.add_home_address_message
        else R.string.special_place_edit_your_places_name
    )
}
