/*
 * Accepts or declines the invitation from the given profile through the repository, collecting the
 * response with ResponseCollector type 0 and sending errors to InvitationErrorHandler type 0.
 */
package com.drasaren.tomodoko.ui.invitation

import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.AgentProfile
import kotlinx.coroutines.launch

fun InvitationViewModel.dealWithInvitation(profile: AgentProfile, accept : Boolean) = viewModelScope.launch {
    requestFow(
        false,
        { userRepository.dealWithInvitation(profile.id, accept, null) },
        InvitationErrorHandler(this@dealWithInvitation, profile, 0)
    ).collect(ResponseCollector(accept, this@dealWithInvitation, profile, 0))
}
