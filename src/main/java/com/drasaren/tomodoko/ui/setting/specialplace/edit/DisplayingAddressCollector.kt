/*
 * Collects the view model's displaying address flow and hands each value to a fresh
 * AddressUpdateAction built on the binding.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceEditDetailBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SpecialPlaceEditDetailFragment.collectDisplayingAddress(
    binding: FragmentSpecialPlaceEditDetailBinding
) {
    // If a new address arrives before the previous update finishes, collectLatest cancels that
    // update.
    viewModel.displayingAddress.collectLatest {
        AddressUpdateAction(binding)(it)
    }
}
