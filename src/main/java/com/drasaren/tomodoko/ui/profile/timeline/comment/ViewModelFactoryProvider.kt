/*
 * Returns a lambda that wraps a new TimelineCommentViewModel, built from the application and this
 * sheet's timeline, in a factory.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import com.drasaren.tomodoko.ui.BaseViewModelFactory

internal fun TimelineCommentBottomSheet.ViewModelFactoryProvider() = {
    BaseViewModelFactory(
        TimelineCommentViewModel(
            requireActivity().application,
            timeline,
        ),
    )
}
