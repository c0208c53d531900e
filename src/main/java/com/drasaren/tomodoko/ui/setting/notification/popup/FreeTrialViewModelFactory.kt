/*
 * Each call builds a new FreeTrialViewModel from the host activity's application and wraps it in a
 * BaseViewModelFactory.
 */
package com.drasaren.tomodoko.ui.setting.notification.popup

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class FreeTrialViewModelFactory(private val fragment: FreeTrialV2Fragment) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        val application = fragment.requireActivity().application
        val model = FreeTrialViewModel(application)
        return BaseViewModelFactory(model)
    }
}
