/*
 * Fetches an invitation by its numeric code and, when the response body holds one, looks up the
 * sender's profile with findProfile; on failure it posts a DealWithInvitationResult with the error
 * and no invitation.
 */
package com.drasaren.tomodoko.ui.invitation

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun InvitationViewModel.loadInvitation(invitationCode : Int) = viewModelScope.launch {
    requestFow(
        false,
        { userRepository.getInvitationByCode(invitationCode) },
        { errorCode: Int?, errorMessage: String ->
            Log.e("InvitationViewModel", "fail to deal with invitation with code $errorCode: $errorMessage")
            _dealWithInvitationResult.postValue(
                DealWithInvitationResult(
                    errorMessage = errorMessage,
                    errorCode = errorCode,
                    invitation = null
                )
            )
        }
    ).collect {
        val body = it.body()
        val invitation = body?.invitation
        // A null body, or a body without an invitation, is ignored, so nothing is posted on that
        // path.
        if (invitation != null) {
            findProfile(invitation.from.uid, invitation.code)
        }
    }
}
