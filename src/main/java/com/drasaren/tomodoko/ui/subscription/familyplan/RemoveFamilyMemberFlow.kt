package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.ui.block.QrOrFailureLogLambda
import kotlinx.coroutines.flow.onCompletion

suspend fun FamilyPlanViewModel.removeFamilyMemberFlow(memberId: Int) {
    // A failed removal shows a pop-up and is logged with the removed member's id.
    requestFow(
        showPopUpIfFailed = true,
        action = { userRepository.removeFromFamily(familyId, memberId) },
        onFailure = QrOrFailureLogLambda(memberId, 6)
    ).onCompletion({ LoadingErrorHandler(4, this)() })
        .collect(FamilyPlanCollector(this, 4))
}
