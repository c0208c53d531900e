/*
 * Suspend request function that invites the given user to the view model's current family through
 * its user repository.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import retrofit2.Response

class FamilyInvitationRequest (
    private val userId: Int,
    private val viewModel: FamilyPlanViewModel
) : suspend () -> Response<*> {
    override suspend fun invoke() = viewModel.userRepository.sendFamilyInvitation(
        viewModel.familyId,
        userId
    )
}
