/*
 * Collects the view model's displaying address and passes each value to a new BindAddressAction;
 * with collectLatest, a newer address cancels a binding still in progress.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceResultBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectDisplayingAddress(
    fragment: SpecialPlaceResultFragment,
    binding: FragmentSpecialPlaceResultBinding
) {
    fragment.viewModel.displayingAddress.collectLatest { BindAddressAction(fragment, binding)(it) }
}
