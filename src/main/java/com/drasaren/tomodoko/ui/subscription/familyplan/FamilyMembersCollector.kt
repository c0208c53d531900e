/*
 * Hands every family member list from the view model to the sheet's observeFamilyPlanList,
 * together with the three adapters given at construction. collectLatest suspends until the flow
 * ends and cancels a still-running handling of an older list.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.ui.subscription.membership.MembershipBenefitAdapter
import com.drasaren.tomodoko.ui.subscription.membership.adapter.BadgeSelectorAdapter
import kotlinx.coroutines.flow.collectLatest

class FamilyMembersCollector(
    private val sheet: FamilyPlanBottomSheet,
    private val memberAdapter: FamilyPlanMemberAdapter,
    private val benefitAdapter: MembershipBenefitAdapter,
    private val badgeAdapter: BadgeSelectorAdapter
) {
    suspend fun collect() {
        sheet.viewModel.familyMembers.collectLatest {
            sheet.observeFamilyPlanList(it, memberAdapter, sheet, badgeAdapter, benefitAdapter)
        }
    }
}
