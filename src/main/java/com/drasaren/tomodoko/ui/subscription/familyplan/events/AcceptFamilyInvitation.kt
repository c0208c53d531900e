/*
 * Turns the repository call that accepts the invitation for the view model's familyId into a
 * no-argument suspend function that returns the Retrofit response.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

import com.drasaren.tomodoko.data.subscription.familyplan.Family
import retrofit2.Response

internal class AcceptFamilyInvitation(private val viewModel: GotInvitedIntoPlanViewModel) :
    suspend () -> Response<Family> {
    override suspend fun invoke(): Response<Family> = viewModel.userRepository.acceptFamilyInvitation(viewModel.familyId)
}
