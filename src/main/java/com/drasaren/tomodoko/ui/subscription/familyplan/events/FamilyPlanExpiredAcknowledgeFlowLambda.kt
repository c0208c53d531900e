/*
 * Acknowledges the popup with the given id by running acknowledgePopupLambda through requestFow,
 * logging failures with EXPIRED_LOG_HANDLER and discarding emitted values.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

private suspend fun FamilyPlanExpiredViewModel.acknowledgeFlow(
    popupId: Long
) {
    requestFow(
        false,
        {
            acknowledgePopupLambda(popupId)
        },
        PopupAcknowledgeErrorHandler.EXPIRED_LOG_HANDLER
    ).collect { }
}
