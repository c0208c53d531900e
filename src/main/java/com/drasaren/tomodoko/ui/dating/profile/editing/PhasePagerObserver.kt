/*
 * Keeps the view pager in step with the current phase and ignores null phases; pager positions
 * come from indices in phases, so their order must match the pages.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import com.drasaren.tomodoko.databinding.FragmentDatingProfileEditingBinding
import kotlinx.coroutines.flow.collectLatest

class PhasePagerObserver(
    private val fragment: DatingProfileEditingFragment,
    private val phases: List<DatingProfileEditingPhase>,
    private val binding: FragmentDatingProfileEditingBinding
) {
    suspend fun observe() {
        fragment.viewModel.currentPhase.collectLatest { it?.let(PhasePagerSync(phases, binding)) }
    }
}
