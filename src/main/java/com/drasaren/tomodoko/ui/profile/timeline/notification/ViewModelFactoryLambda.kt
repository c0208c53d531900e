/*
 * Supplies a factory wrapping a new view model built from the activity's application;
 * requireActivity throws if the fragment is detached.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ViewModelFactoryLambda(private val fragment: TimelineNotificationFragment) : () -> BaseViewModelFactory<TimelineNotificationViewModel> {
    override fun invoke(): BaseViewModelFactory<TimelineNotificationViewModel> = BaseViewModelFactory(
        TimelineNotificationViewModel(fragment.requireActivity().application)
    )
}
