/*
 * Matches a profile when its handle equals the addressee handle in the given invitation body.
 */
package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.user.AgentProfile

private class InvitationHandleMatcher(
    private val body: UserApiService.InvitationBody,
) : (AgentProfile) -> Boolean {
    override fun invoke(profile: AgentProfile): Boolean {
        return profile.handle == body.addressee_handle
    }
}
