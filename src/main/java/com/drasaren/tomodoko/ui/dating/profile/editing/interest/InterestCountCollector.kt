/*
 * Collects the selected-tag flow and redraws the count widgets through a new InterestCountUpdater
 * for each emitted list.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.interest

import com.drasaren.tomodoko.databinding.FragmentInterestSelectingBinding
import kotlinx.coroutines.flow.collectLatest

class InterestCountCollector(
    private val fragment: InterestSelectingFragment,
    private val binding: FragmentInterestSelectingBinding
) {
    suspend fun collect() {
        // collectLatest drops an unfinished update when a newer list arrives.
        fragment.viewModel.selectedInterestTags.collectLatest { tags ->
            InterestCountUpdater(tags, binding).update()
        }
    }
}
