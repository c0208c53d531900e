/*
 * Mirrors the view model's previous-cursor flag onto the previous-agent button; collectLatest
 * drops an unfinished update when a newer value arrives.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.collectLatest

suspend fun collectPreviousCursorButton(fragment: HomeFragment, binding: FragmentHomeBinding) {
    fragment.viewModel.isPreviousCursorButtonVisible.collectLatest {
        btnPreviousAgentVisibility(it, binding)
    }
}
