/*
 * Sends each move-to-position event from the view model to collectCameraMove for this fragment and
 * binding. collectLatest cancels a still-running call when a newer event arrives.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSetSpecialPlaceBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectMoveToPosition(
    binding: FragmentSetSpecialPlaceBinding, fragment: SetSpecialPlaceFragment
) {
    fragment.viewModel.moveToPositionEvent.collectLatest {
        collectCameraMove(fragment, binding, it)
    }
}
