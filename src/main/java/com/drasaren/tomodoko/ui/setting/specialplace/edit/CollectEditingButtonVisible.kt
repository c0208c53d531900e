/*
 * Copies the view model's editing-button visibility flow onto the tip card and current-position
 * button until the collecting coroutine is cancelled.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSetSpecialPlaceBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectEditingButtonVisible(
    fragment: SetSpecialPlaceFragment,
    binding: FragmentSetSpecialPlaceBinding
) {
    fragment.viewModel.isEditingButtonVisible.collectLatest { visible ->
        tipVisibilityCollector(visible, binding)
    }
}
