/*
 * Collects the view model's place item flow and refreshes the icon, name layout visibility and
 * title through updatePlaceIcon.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceEditDetailBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SpecialPlaceEditDetailFragment.collectPlaceItem(
    binding: FragmentSpecialPlaceEditDetailBinding
) {
    viewModel.placeItem.collectLatest {
        // Here this is the fragment, used for string lookup.
        it.updatePlaceIcon(binding, this)
    }
}
