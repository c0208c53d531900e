/*
 * Supplies a view model factory that wraps a single timeline view model built from the activity's
 * application and the fragment's target.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class SingleTimelineViewModelFactory(private val fragment: SingleTimelineFragment) : () -> BaseViewModelFactory<*> {

    override fun invoke(): BaseViewModelFactory<*> {
        // requireActivity throws if the fragment is not attached, so invoke this only after
        // attachment.
        val viewModel = SingleTimelineViewModel(fragment.requireActivity().application, fragment.target)
        return BaseViewModelFactory(viewModel)
    }
}
