/*
 * Binds one profile to the adapter's onViewProfile so it can be used as a no-argument callback.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.data.user.ShortProfile

private class ViewProfileAction(
    private val adapter: FamilyPlanMemberAdapter,
    private val profile: ShortProfile,
) : () -> Unit {
    override fun invoke() {
        adapter.onViewProfile(profile)
    }
}
