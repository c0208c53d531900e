/*
 * Shows the current landmark's small icon and map icon on the result screen, updating them for
 * each placeItem value.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceResultBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectPlaceItem(
    fragment: SpecialPlaceResultFragment,
    binding: FragmentSpecialPlaceResultBinding
) {
    fragment.viewModel.placeItem.collectLatest { landmarkType ->
        binding.smallIconImageView.setImageResource(landmarkType.smallIconResource)
        // When there is no map icon, the previous map image stays in place.
        landmarkType.mapIconResource?.let { mapIconRes ->
            binding.specialLandmarkIcon.setImageResource(mapIconRes)
        }
    }
}
