/*
 * Forwards a popup acknowledgement for the given id to the view model's userRepository.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

internal suspend fun FamilyPlanExpiredViewModel.acknowledgePopupLambda(
    popupId: Long
) = userRepository.acknowledgePopup(
    popupId
)
