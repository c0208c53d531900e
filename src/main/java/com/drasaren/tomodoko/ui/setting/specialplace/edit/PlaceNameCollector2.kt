package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSetSpecialPlaceBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectPlaceName(
    f: SetSpecialPlaceFragment,
    b: FragmentSetSpecialPlaceBinding
) {
    // collectLatest drops an unfinished update when a newer name arrives.
    f.viewModel.placeName.collectLatest { SetPlaceNameAction(b)(it) }
}
