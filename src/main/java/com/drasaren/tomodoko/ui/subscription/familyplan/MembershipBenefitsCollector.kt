package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.ui.subscription.membership.MembershipBenefitAdapter
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the membership-benefits flow (viewModel.membershipBenefits) of
 * [FamilyPlanBottomSheet] and forwards each emission to [MembershipBenefitSubmitter].
 */
class MembershipBenefitsCollector(
    private val bottomSheet: FamilyPlanBottomSheet,
    private val adapter: MembershipBenefitAdapter,
) {
    suspend fun collect() {
        // Suspends until the flow completes or the caller is cancelled. A newer benefits list
        // cancels any unfinished submit.
        bottomSheet.viewModel.membershipBenefits.collectLatest(
            MembershipBenefitSubmitter(adapter)::submit,
        )
    }
}
