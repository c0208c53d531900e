/*
 * Builds, on each call, a factory wrapping a new FamilyPlanSelectorViewModel made from the
 * activity's application.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.selector

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ViewModelFactoryProvider(
    private val fragment: FamilyPlanSelectorFragment
) : Function0<BaseViewModelFactory<FamilyPlanSelectorViewModel>> {
    override fun invoke(): BaseViewModelFactory<FamilyPlanSelectorViewModel> {
        return BaseViewModelFactory(
            FamilyPlanSelectorViewModel(
                fragment.requireActivity().application
            )
        )
    }
}
