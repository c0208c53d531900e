/*
 * Creates a fresh EditStayViewModel from the activity's application and wraps it in a factory; the
 * fragment must be attached to an activity.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class StayViewModelFactoryLambda(private val fragment: StaySearchFragment) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        val application = fragment.requireActivity().application
        val model = EditStayViewModel(application)
        return BaseViewModelFactory(model)
    }
}
