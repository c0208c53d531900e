/*
 * Suspending callable that cancels the family invitation for targetId in the model's family,
 * through the model's user repository.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

class CancelInvitationLambda(
    private val targetId: Int,
    private val model: FamilyPlanViewModel
) {

    suspend operator fun invoke() =
        model.userRepository.cancelFamilyInvitation(model.familyId, targetId)
}
