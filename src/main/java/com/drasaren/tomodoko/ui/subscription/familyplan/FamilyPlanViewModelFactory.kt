package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.ui.BaseViewModelFactory

/**
 * Builds the view model factory for [FamilyPlanBottomSheet]. Constructs the ViewModel with
 * the activity's application and the sheet's non-null familyId.
 */
class FamilyPlanViewModelFactory(
    private val bottomSheet: FamilyPlanBottomSheet,
) {
    operator fun invoke(): BaseViewModelFactory<*> {
        val application = bottomSheet.requireActivity().application
        // Throws NullPointerException when familyId is null, so familyId must be set before the
        // factory is built.
        val id = bottomSheet.familyId!!
        return BaseViewModelFactory(FamilyPlanViewModel(application, id))
    }
}
