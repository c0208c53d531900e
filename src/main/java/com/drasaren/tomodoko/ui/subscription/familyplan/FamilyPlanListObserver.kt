/*
 * Pushes each new member list into the adapter and triggers the sheet's other content the first
 * time a non-empty list arrives.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.ui.subscription.membership.MembershipBenefitAdapter
import com.drasaren.tomodoko.ui.subscription.membership.adapter.BadgeSelectorAdapter

fun FamilyPlanBottomSheet.observeFamilyPlanList (
    list: List<FamilyPlanMemberUiModel>,
    adapter: FamilyPlanMemberAdapter,
    thisFragment: FamilyPlanBottomSheet,
    badgeAdapter: BadgeSelectorAdapter,
    benefitAdapter: MembershipBenefitAdapter
) {
    adapter.submitList(list)
    // An empty list only updates the adapter; other content loads only while isOtherContentLoaded
    // is false.
    if (list.isNotEmpty() && !thisFragment.isOtherContentLoaded) {
        thisFragment.loadOtherContent(badgeAdapter, benefitAdapter)
    }
}
