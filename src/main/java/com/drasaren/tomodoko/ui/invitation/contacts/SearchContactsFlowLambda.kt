/*
 * Coroutine body that runs a profile lookup for one query through the view model's request flow
 * and attaches a completion step. It collects each response with a collector bound to the view
 * model.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

import app.callbacks.CallbackDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onCompletion

class SearchContactsFlowLambda(
    private val viewModel: AddContactsViewModel,
    private val query: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // collect suspends until the flow finishes, so this body stays active for the whole
        // request.
        viewModel.requestFow(
            true,
            FetchProfileByAddresseeSuspend(viewModel, query),
            CallbackDispatcher(viewModel, 11)
        )
            .onCompletion(HideLoadingOnCompletion(viewModel, 1))
            .collect(ContactsResponseCollector(viewModel, 1))
    }
}
