package com.drasaren.tomodoko.ui.subscription.familyplan

import android.widget.PopupWindow
import com.drasaren.tomodoko.databinding.BottomSheetFamilyPlanBinding

/**
 * Shows the remove dialog for the member's profile via FamilyPlanBottomSheet.showRemoveDialog
 * and then dismisses the popup window.
 */
class RemoveMemberAction(
    private val bottomSheet: FamilyPlanBottomSheet,
    private val binding: BottomSheetFamilyPlanBinding,
    private val member: FamilyPlanMemberUiModel.Member,
    private val popupWindow: PopupWindow,
) {
    operator fun invoke() {
        // The popup is dismissed right after the dialog is requested, without waiting for the
        // user's choice in it.
        bottomSheet.showRemoveDialog(binding, member.profile)
        popupWindow.dismiss()
    }
}
