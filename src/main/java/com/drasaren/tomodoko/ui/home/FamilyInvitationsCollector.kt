/*
 * Passes each family-invitation value from the view model to a new GotInvitedPopupHandler.
 * collectLatest cancels unfinished handling when a newer value arrives.
 */
package com.drasaren.tomodoko.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

suspend fun familyInvitationsCollector(scope: CoroutineScope, fragment: HomeFragment) {
    fragment.viewModel.familyInvitations.collectLatest { GotInvitedPopupHandler(fragment, scope).handle(it) }
}
