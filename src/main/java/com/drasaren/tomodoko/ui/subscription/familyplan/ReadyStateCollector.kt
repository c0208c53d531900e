/*
 * Forwards each true value from the tutorial's onReady flow to the onReady callback, and ignores
 * false values.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import kotlinx.coroutines.flow.collectLatest

private class ReadyStateCollector(
    private val tutorial: FamilyPlanTutorial,
    private val onReady: () -> Unit,
) {
    suspend fun collect() {
        // With collectLatest, a new value cancels a callback still running for the previous one.
        tutorial.onReady.collectLatest { ready ->
            if (ready) onReady.invoke()
        }
    }
}
