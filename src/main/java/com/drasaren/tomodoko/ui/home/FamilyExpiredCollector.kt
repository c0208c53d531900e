/*
 * Passes each value from the view model's family-expired flow to the fragment's popup handler,
 * along with the caller's scope.
 */
package com.drasaren.tomodoko.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class FamilyExpiredCollector(
    private val fragment: HomeFragment
) {
    suspend fun collect(scope: CoroutineScope) {
        // collectLatest cancels a handler still running when a newer value arrives, and this call
        // suspends until the flow ends or its coroutine is cancelled.
        fragment.viewModel.familyExpiredPopups.collectLatest { fragment.familyPlanExpiredPopupCollector(scope, it) }
    }
}
