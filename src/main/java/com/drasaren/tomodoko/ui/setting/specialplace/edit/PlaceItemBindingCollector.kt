/*
 * Binds landmark icons on the edit screen for each placeItem value. collectLatest cancels an
 * unfinished bind when a newer value arrives.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSetSpecialPlaceBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectPlaceItemBindings(
    binding: FragmentSetSpecialPlaceBinding,
    fragment: SetSpecialPlaceFragment
) {
    fragment.viewModel.placeItem.collectLatest { LandmarkIconBinder(binding, fragment).bind(it) }
}
