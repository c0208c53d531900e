/*
 * Collects the view model's place name and applies each value through a new SetPlaceNameAction; a
 * newer name cancels unfinished work.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSetSpecialPlaceBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectPlaceName(
    fragment: SetSpecialPlaceFragment,
    binding: FragmentSetSpecialPlaceBinding
) {
    fragment.viewModel.placeName.collectLatest { SetPlaceNameAction(binding)(it) }
}
