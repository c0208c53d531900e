/*
 * Feeds the result screen's instruction events into SetPlaceInstructionCollector; collectLatest
 * cancels unfinished handling when a newer event arrives, and observe suspends while the flow
 * stays active.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceResultBinding
import kotlinx.coroutines.flow.collectLatest

internal class ObserveSetPlaceInstructions(
    private val fragment: SpecialPlaceResultFragment,
    private val binding: FragmentSpecialPlaceResultBinding,
) {
    suspend fun observe() {
        fragment.viewModel.setPlaceInstructionEvent.collectLatest(
            SetPlaceInstructionCollector(
                fragment,
                binding
            )
        )
    }
}
