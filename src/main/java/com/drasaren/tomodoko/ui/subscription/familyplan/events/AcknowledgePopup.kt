/*
 * A suspend function that acknowledges one popup, chosen by popupId, through the view model's
 * repository and returns the Retrofit response.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

import retrofit2.Response

internal class AcknowledgePopup(
    private val viewModel: GotInvitedIntoPlanViewModel,
    private val popupId: Long,
) : suspend () -> Response<Unit> {
    override suspend fun invoke(): Response<Unit> = viewModel.userRepository.acknowledgePopup(popupId)
}
