/*
 * Turns friend request events into actions on the profile sheet. An available request sends an
 * invitation to the event's handle through the home view model, while an unavailable one shows
 * feedback to the user.
 */
package com.drasaren.tomodoko.ui.dating.profile

import android.widget.Toast
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.backend.UserApiService

class SendFriendRequestHandler(
    private val sheet: DatingProfileBottomSheet,
) : ((SendFriendRequestEvent) -> Unit) {
    override fun invoke(p1: SendFriendRequestEvent) {
        when (p1) {
            is SendFriendRequestEvent.Available -> sheet.homeViewModel.sendInvitation(
                UserApiService.InvitationBody(addressee_handle = p1.handle)
            )

            is SendFriendRequestEvent.Unavailable -> when (p1.reason) {
                // Reason 900, which ProfileLoadObserver posts when there is no handle, shows a
                // short toast. Every other reason, including 901, opens the not-available dialog.
                900 -> Toast.makeText(
                    sheet.requireContext(),
                    sheet.getString(R.string.message_not_mbx_user),
                    Toast.LENGTH_SHORT
                ).show()

                else -> sheet.showFriendRequestNotAvailableDialog()
            }
        }
    }
}
