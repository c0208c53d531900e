/*
 * Each non-null current special place is bound into the result screen, and notification settings
 * are then reloaded; null values are skipped.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceResultBinding
import kotlinx.coroutines.flow.collectLatest

suspend fun SpecialPlaceResultFragment.SpecialPlaceObserver(
    binding: FragmentSpecialPlaceResultBinding
) {
    viewModel.currentSpecialPlace.collectLatest { place ->
        place?.let {
            bindPlace(binding, it)
            viewModel.getNotificationSettings()
        }
    }
}
