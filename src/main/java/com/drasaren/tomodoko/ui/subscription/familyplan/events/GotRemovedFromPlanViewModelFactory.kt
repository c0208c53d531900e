/*
 * Wraps a new GotRemovedFromPlanViewModel in a BaseViewModelFactory; create calls requireActivity,
 * which throws unless the fragment is attached.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class GotRemovedFromPlanViewModelFactory(private val fragment: GotRemovedFromPlanFragment) {
    fun create() = BaseViewModelFactory(
        GotRemovedFromPlanViewModel(fragment.requireActivity().application)
    )
}
