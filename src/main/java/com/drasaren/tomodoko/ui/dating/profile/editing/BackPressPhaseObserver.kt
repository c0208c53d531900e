/*
 * Collects the current phase, skips nulls, and rebinds back-press handling; collectLatest drops
 * stale handling when a newer phase arrives.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import kotlinx.coroutines.flow.collectLatest

class BackPressPhaseObserver(
    private val fragment: DatingProfileEditingFragment
) {
    suspend fun observe() {
        fragment.viewModel.currentPhase.collectLatest { it?.let(BackPressPhaseHandler(fragment)) }
    }
}
