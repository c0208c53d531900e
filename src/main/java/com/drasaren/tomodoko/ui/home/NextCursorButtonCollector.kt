/*
 * Suspend task that collects the next-cursor button visibility with collectLatest, passing each
 * value to a collector bound to the home binding; a newer value cancels unfinished handling of the
 * previous one.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.collectLatest

class NextCursorButtonCollector(
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment,
) : suspend () -> Unit {
    override suspend fun invoke() {
        fragment.viewModel.isNextCursorButtonVisible.collectLatest(
            NextAgentVisibilityCollector(binding),
        )
    }
}
