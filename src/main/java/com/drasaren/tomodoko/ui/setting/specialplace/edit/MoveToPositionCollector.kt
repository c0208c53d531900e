package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSetSpecialPlaceBinding
import kotlinx.coroutines.flow.collectLatest

private suspend fun collectMoveToPosition(
    binding: FragmentSetSpecialPlaceBinding, fragment: SetSpecialPlaceFragment
) {
    // collectLatest cancels an unfinished camera adjustment when a newer position event arrives.
    fragment.viewModel.moveToPositionEvent.collectLatest {
        adjustmentCamera(binding, fragment)
    }
}
