/*
 * Holds two membership values, each nullable, so either one or both may be absent.
 */
package com.drasaren.tomodoko.data.user.pops

import androidx.annotation.Keep
import com.drasaren.tomodoko.data.user.membership.DisplayMembership
import com.drasaren.tomodoko.data.user.membership.Membership

@Keep
data class CollectPopsRewardResponse(
    val displaying_membership: DisplayMembership?,
    val membership: Membership?
)
