/*
 * Sends each isAnyNotificationEnabled value from the result fragment's view model to
 * collectSelectAllSwitch. collectLatest cancels a still-running call when a newer value arrives.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceResultBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectIsAnyNotificationEnabled(
    fragment: SpecialPlaceResultFragment, binding: FragmentSpecialPlaceResultBinding
) {
    fragment.viewModel.isAnyNotificationEnabled.collectLatest {
        collectSelectAllSwitch(fragment, binding, it)
    }
}
