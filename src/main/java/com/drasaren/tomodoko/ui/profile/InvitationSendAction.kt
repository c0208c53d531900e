/*
 * Click action that asks the view model to send an invitation addressed to the profile's handle,
 * then hides the send button.
 */
package com.drasaren.tomodoko.ui.profile

import android.view.View
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.BottomSheetProfileBinding

class InvitationSendAction(
    private val sheet: ProfileBottomSheet,
    private val binding: BottomSheetProfileBinding,
    private val profile: ShortProfile,
) : () -> Unit {

    override fun invoke() {
        sheet.viewModel.sendInvitation(UserApiService.InvitationBody(addressee_handle = profile.handle))
        // The button is hidden as soon as the request is made, without waiting for its result.
        binding.btnSendFriendRequest.visibility = View.GONE
    }
}
