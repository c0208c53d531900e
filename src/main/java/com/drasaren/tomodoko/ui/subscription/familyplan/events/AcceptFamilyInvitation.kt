package com.drasaren.tomodoko.ui.subscription.familyplan.events

import retrofit2.Response

internal class AcceptFamilyInvitation(private val viewModel: GotInvitedIntoPlanViewModel) :
    suspend () -> Response<Unit> {
    /**
     * familyId is read from the view model at each invocation, not at construction.
     */
    override suspend fun invoke(): Response<Unit> = viewModel.userRepository.acceptFamilyInvitation(viewModel.familyId)
}
