/*
 * Refreshes the invalid-address text for each position that the view model's move-to-position flow
 * emits, suspending the caller while collecting.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceEditDetailBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CollectMoveToPosition(
    fragment: SpecialPlaceEditDetailFragment,
    binding: FragmentSpecialPlaceEditDetailBinding
) {
    fragment.viewModel.moveToPositionEvent.collectLatest { latLng ->
        UpdateInvalidAddressText(latLng, binding, fragment)
    }
}
