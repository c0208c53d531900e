/*
 * Returns the fragment's unsentFriendRequest as a bound (AgentProfile) -> Unit value.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import com.drasaren.tomodoko.data.user.AgentProfile

fun AddFirstFriendFragment.unsentFriendRequestReference(): (AgentProfile) -> Unit {
    return this::unsentFriendRequest
}
