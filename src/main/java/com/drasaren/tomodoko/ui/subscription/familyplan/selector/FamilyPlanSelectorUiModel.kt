/*
 * One row: the family's manager and its id, used for diffing and navigation.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.selector

import com.drasaren.tomodoko.data.subscription.familyplan.FamilyManager

data class FamilyPlanSelectorUiModel(
    val manager: FamilyManager,
    val familyId: Long,
)
