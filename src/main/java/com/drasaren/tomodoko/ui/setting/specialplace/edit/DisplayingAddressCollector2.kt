package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceResultBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectDisplayingAddress(
    f: SpecialPlaceResultFragment,
    b: FragmentSpecialPlaceResultBinding
) {
    // collectLatest cancels an unfinished bind when a newer address arrives.
    f.viewModel.displayingAddress.collectLatest { BindAddressAction(f, b)(it) }
}
