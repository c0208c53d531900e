/*
 * Removes one member from the family through requestFow, passing completion to LoadingErrorHandler
 * and collected results to FamilyPlanCollector, both with code 4.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.ui.block.QrOrFailureLogLambda
import kotlinx.coroutines.flow.onCompletion

/**
 * Suspends until the flow has finished collecting.
 */
suspend fun FamilyPlanViewModel.removeFamilyMemberFlow(memberId: Int) {
    // A failed removal is logged with the removed member's id.
    requestFow(
        request = { userRepository.removeFromFamily(familyId, memberId) },
        onError = QrOrFailureLogLambda(memberId, 6)
    ).onCompletion { LoadingErrorHandler(4, this@removeFamilyMemberFlow)(this, it) }
        .collect(FamilyPlanCollector(this@removeFamilyMemberFlow, 4))
}
