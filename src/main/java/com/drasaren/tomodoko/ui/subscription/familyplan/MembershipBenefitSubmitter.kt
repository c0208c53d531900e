package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.ui.subscription.membership.MembershipBenefitAdapter
import com.drasaren.tomodoko.ui.subscription.membership.MembershipBenefitUiModelV2

/**
 * Named sink invoked from [MembershipBenefitsCollector] with each emission of the benefits
 * list. Submits the new list into the benefits adapter.
 */
class MembershipBenefitSubmitter(
    private val adapter: MembershipBenefitAdapter,
) {
    suspend fun submit(value: List<MembershipBenefitUiModelV2>) {
        // The list is passed on as is. Diffing and display are left to the adapter.
        adapter.submitList(value)
    }
}
