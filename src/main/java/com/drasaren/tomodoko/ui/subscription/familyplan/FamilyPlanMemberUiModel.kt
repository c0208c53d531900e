/*
 * Sealed row models for the family plan list. The adapter picks a layout per subtype and compares
 * rows with data-class equality, so a change to any field refreshes that row.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.data.subscription.familyplan.FamilyManager
import com.drasaren.tomodoko.data.user.ShortProfile

sealed class FamilyPlanMemberUiModel {

    data class Title(
        val manager: FamilyManager
    ) : FamilyPlanMemberUiModel()

    data class Member(
        val profile: ShortProfile,
        val isPending: Boolean,
        val managerUid: Int
    ) : FamilyPlanMemberUiModel()

    data class InviteOption(
        val quotaRemained: Int
    ) : FamilyPlanMemberUiModel()
}
