/*
 * Forwards each benefit list from the sheet's view model to the adapter, cancelling stale work
 * when newer lists arrive.
 */
package com.drasaren.tomodoko.ui.subscription.membership

import kotlinx.coroutines.flow.collectLatest

class MembershipBenefitCollector(
    private val sheet: MembershipBottomSheet,
    private val adapter: MembershipBenefitAdapter,
) {
    suspend fun collect() {
        sheet.viewModel.membershipBenefits.collectLatest { adapter.submitList(it) }
    }
}
