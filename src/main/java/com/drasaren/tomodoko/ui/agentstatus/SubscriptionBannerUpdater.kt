/*
 * Sets the promotion banner's visibility from a membership. The banner is visible only when the
 * membership is non-null and hasSubscribed is false, so a null or subscribed membership hides it.
 */
package com.drasaren.tomodoko.ui.agentstatus

import androidx.core.view.isVisible
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.databinding.BottomSheetAgentStatusBinding
import com.drasaren.tomodoko.utility.MembershipUtils

class SubscriptionBannerUpdater(private val binding: BottomSheetAgentStatusBinding) {
    suspend fun update(membership: Membership?) {
        binding.subscriptionPromotionBanner.isVisible =
            membership != null && !with(MembershipUtils) { (membership).hasSubscribed() }
    }
}
