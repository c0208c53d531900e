/*
 * Keeps the sheet's subscription banner in step with the view model's membership flow, creating an
 * updater for each emitted value.
 */
package com.drasaren.tomodoko.ui.agentstatus

import com.drasaren.tomodoko.databinding.BottomSheetAgentStatusBinding
import kotlinx.coroutines.flow.collectLatest

class MembershipCollector(
    private val sheet: SearchFriendBottomSheet,
    private val binding: BottomSheetAgentStatusBinding
) {
    suspend fun collect() {
        sheet.viewModel.membership.collectLatest { SubscriptionBannerUpdater(binding).update(it) }
    }
}
