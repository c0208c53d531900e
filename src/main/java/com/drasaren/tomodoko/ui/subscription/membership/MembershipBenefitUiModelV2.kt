/*
 * Sealed row models for a membership benefit list: a membership title with an optional joined
 * timestamp, benefit text per tier, and a check-detail row per tier.
 */
package com.drasaren.tomodoko.ui.subscription.membership

import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.enums.MembershipType

sealed class MembershipBenefitUiModelV2 {
    data class Title(val membership: Membership, val joinedTimestamp: Long? = null) : MembershipBenefitUiModelV2()
    data class Benefit(val content: String, val membershipType: MembershipType) : MembershipBenefitUiModelV2()
    data class CheckDetail(val membershipType: MembershipType) : MembershipBenefitUiModelV2()
}
