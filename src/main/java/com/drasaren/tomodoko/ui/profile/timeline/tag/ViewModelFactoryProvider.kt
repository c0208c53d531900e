/*
 * Returns a supplier that, each time it is invoked, builds a new TimelineLocationTagViewModel from
 * the fragment's application and timelineEditData and wraps it in BaseViewModelFactory.
 * requireActivity throws if the fragment is not attached, so invoke the supplier only after
 * attach.
 */
package com.drasaren.tomodoko.ui.profile.timeline.tag

import com.drasaren.tomodoko.ui.BaseViewModelFactory

private inline fun TimelineLocationTagFragment.ViewModelFactoryProvider(fragment: TimelineLocationTagFragment): () -> BaseViewModelFactory<*> =
    {
        val application = fragment.requireActivity().application
        val parameter = fragment.timelineEditData
        val viewModel = TimelineLocationTagViewModel(application, parameter)
        BaseViewModelFactory(viewModel)
    }
