/*
 * Applies each emitted switch-icon visibility value to the binding via selectIconVisibility,
 * suspending the caller for as long as collection runs.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSetSpecialPlaceBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SwitchIconVisibilityCollector(
    binding: FragmentSetSpecialPlaceBinding,
    fragment: SetSpecialPlaceFragment
) {
    fragment.viewModel.isSwitchIconButtonVisible.collectLatest { isVisible ->
        selectIconVisibility(isVisible, binding)
    }
}
