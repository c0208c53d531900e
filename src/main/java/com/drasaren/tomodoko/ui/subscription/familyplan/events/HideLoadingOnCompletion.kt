/*
 * Acts as an onCompletion action that sets the view model's loading state to false whenever the
 * flow ends, which includes success, an exception or a cancellation, because the cause is never
 * read.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

import kotlinx.coroutines.flow.FlowCollector

internal class HideLoadingOnCompletion(private val viewModel: GotInvitedIntoPlanViewModel) :
    suspend (FlowCollector<Nothing>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Nothing>, cause: Throwable?) {
        viewModel.showLoading(false)
    }
}
