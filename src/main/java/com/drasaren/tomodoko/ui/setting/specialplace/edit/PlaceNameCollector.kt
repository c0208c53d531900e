/*
 * Collects the view model's place name flow and writes each name into the name input field through
 * setPlaceName.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceEditDetailBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SpecialPlaceEditDetailFragment.collectPlaceName(
    binding: FragmentSpecialPlaceEditDetailBinding
) {
    viewModel.placeName.collectLatest {
        binding.setPlaceName(it)
    }
}
