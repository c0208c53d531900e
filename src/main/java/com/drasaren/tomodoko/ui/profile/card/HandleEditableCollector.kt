/*
 * Collects the view model's handle-editable flow and passes each value to a new edit-button
 * visibility collector, so the button tracks that flag.
 */
package com.drasaren.tomodoko.ui.profile.card

import com.drasaren.tomodoko.databinding.FragmentProfileCardPagerBinding
import kotlinx.coroutines.flow.collectLatest

class HandleEditableCollector(
    private val fragment: ProfileCardPagerFragmentV2,
    private val binding: FragmentProfileCardPagerBinding,
) {
    suspend operator fun invoke() {
        // collectLatest returns only when the flow completes, so this call keeps its coroutine
        // suspended throughout.
        fragment.viewModel.isHandleEditable.collectLatest(
            EditButtonVisibilityCollector(
                binding,
                fragment,
            )::invoke,
        )
    }
}
