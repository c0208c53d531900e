/*
 * Carries the family id of a successful family-plan subscription; isRestore defaults to false.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

data class FamilyPlanSubscribeSuccessEvent(
    val familyId: Long,
    val isRestore: Boolean = false
)
