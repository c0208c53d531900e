/*
 * Mirrors the view model's isUiBlocked flag onto the result screen's blocker view, using a new
 * UiBlockerVisibility for each value.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceResultBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectUiBlocked(
    fragment: SpecialPlaceResultFragment,
    binding: FragmentSpecialPlaceResultBinding
) {
    fragment.viewModel.isUiBlocked.collectLatest { UiBlockerVisibility(binding).setVisible(it) }
}
