/*
 * Supplies a BaseViewModelFactory that wraps a new FamilyPlanExpiredViewModel, built from the
 * activity's application on each invoke. requireActivity() throws if the fragment is not attached.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

import com.drasaren.tomodoko.ui.BaseViewModelFactory

private class FamilyPlanExpiredViewModelFactoryProvider(
    val fragment: FamilyPlanExpiredFragment
) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        return fragment.requireActivity().application.let {
            BaseViewModelFactory(FamilyPlanExpiredViewModel(it))
        }
    }
}
