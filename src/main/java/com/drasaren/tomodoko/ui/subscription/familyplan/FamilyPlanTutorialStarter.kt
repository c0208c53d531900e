/*
 * Shows the family plan tutorial over the binding's root, passing an id 0 action that unblocks the
 * UI and clears the sheet's tutorial.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.databinding.BottomSheetFamilyPlanBinding
import com.drasaren.tomodoko.ui.dating.tutorial.TutorialData

fun FamilyPlanTutorial.startFamilyPlanTutorial(
    data: TutorialData,
    binding: BottomSheetFamilyPlanBinding,
    sheet: FamilyPlanBottomSheet
) {
    showTutorial(data, binding.root, FamilyPlanBottomSheetAction(sheet, 0))
}
