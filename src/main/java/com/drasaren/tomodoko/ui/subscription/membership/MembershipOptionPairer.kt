package com.drasaren.tomodoko.ui.subscription.membership

import com.drasaren.tomodoko.data.user.membership.DisplayMembership
import com.drasaren.tomodoko.data.user.membership.Membership

/**
 * The Pair constructor reference is typed as a suspend function so it fits suspend transform
 * parameters.
 */
object MembershipOptionPairer {
    // Combines the current membership with the displayed one
    val pairFactory: suspend (Membership, DisplayMembership) -> Pair<Membership, DisplayMembership> = ::Pair
}
