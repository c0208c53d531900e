package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.databinding.BottomSheetFamilyPlanBinding
import com.drasaren.tomodoko.ui.dating.tutorial.TutorialData

/**
 * Receives the member and tutorial data and forwards them to
 * FamilyPlanBottomSheet.showActionPopupWindow(binding, member, tutorial).
 */
class ShowMemberActionPopup(
    private val bottomSheet: FamilyPlanBottomSheet,
    private val binding: BottomSheetFamilyPlanBinding,
) {
    /**
     * The binding is fixed at construction, so callers supply only the member and the tutorial
     * data.
     */
    operator fun invoke(member: FamilyPlanMemberUiModel.Member, tutorial: TutorialData) {
        bottomSheet.showActionPopupWindow(binding, member, tutorial)
    }
}
