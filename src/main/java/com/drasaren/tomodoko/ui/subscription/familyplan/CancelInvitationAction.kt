package com.drasaren.tomodoko.ui.subscription.familyplan

import android.widget.PopupWindow

/**
 * Cancels the pending invitation for this member's profile ID and dismisses the popup window.
 */
class CancelInvitationAction(
    private val bottomSheet: FamilyPlanBottomSheet,
    private val member: FamilyPlanMemberUiModel.Member,
    private val popupWindow: PopupWindow,
) {
    operator fun invoke() {
        // The invitation is keyed by the member's profile id. The popup closes once this call
        // returns.
        bottomSheet.viewModel.cancelInvitation(member.profile.id)
        popupWindow.dismiss()
    }
}
