/*
 * Supplies a view model factory wrapping a new TimelinePostViewModel built from the fragment's
 * activity application; requireActivity throws if the fragment is detached.
 */
package com.drasaren.tomodoko.ui.profile.timeline.post

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class TimelinePostViewModelFactoryProvider(private val fragment: TimelinePostFragment) :
    () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> = BaseViewModelFactory(
        TimelinePostViewModel(fragment.requireActivity().application)
    )
}
