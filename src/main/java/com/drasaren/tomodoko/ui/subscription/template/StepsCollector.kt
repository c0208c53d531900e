/*
 * Feeds every list of steps emitted by the view model into the steps adapter, so the shown list
 * follows the flow.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.drasaren.tomodoko.ui.subscription.template.adapter.SubscriptionStepsAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class StepsCollector(
    private val fragment: SubPaywallFragmentT1,
    private val adapter: SubscriptionStepsAdapter,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This call suspends until the flow ends or the caller's coroutine is cancelled.
        fragment.viewModel.steps.collectLatest { steps ->
            adapter.submitList(steps)
        }
    }
}
