/*
 * Collects the view model's isFriendListEmpty flow into fragment.bindUiState; with collectLatest,
 * a newer value cancels any work still running for the previous one.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceResultBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectFriendListEmpty(
    fragment: SpecialPlaceResultFragment,
    binding: FragmentSpecialPlaceResultBinding
) {
    fragment.viewModel.isFriendListEmpty.collectLatest { fragment.bindUiState(binding, it) }
}
