/*
 * Holds a response carrying an optional membership and an optional list of boosters; either may be
 * null.
 */
package com.drasaren.tomodoko.data.subscription

import androidx.annotation.Keep

import com.drasaren.tomodoko.data.dating.booster.SubBooster
import com.drasaren.tomodoko.data.user.membership.Membership

@Keep
data class UpdateAllSubscriptionResponse(
    val membership: Membership?,
    val boosters: List<SubBooster>?
)
