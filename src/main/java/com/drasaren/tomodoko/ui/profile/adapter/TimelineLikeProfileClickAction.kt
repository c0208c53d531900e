/*
 * Captures one profile and, when called as a no-argument function, asks the adapter to show that
 * profile's page.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import com.drasaren.tomodoko.data.user.ShortProfile

class TimelineLikeProfileClickAction(
    private val adapter: TimelineLikeListAdapter,
    private val profile: ShortProfile
) : () -> Unit {
    override fun invoke() {
        adapter.showProfilePage(
            profile
        )
    }
}
