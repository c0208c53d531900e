package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceResultBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectFriendListEmpty(
    f: SpecialPlaceResultFragment,
    b: FragmentSpecialPlaceResultBinding
) {
    // Each emission rebinds the state; a newer value cancels the previous bind.
    f.viewModel.isFriendListEmpty.collectLatest { f.bindUiState(b, it) }
}
