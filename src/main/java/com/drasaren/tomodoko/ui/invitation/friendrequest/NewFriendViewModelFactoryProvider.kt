/*
 * Each call wraps a newly built NewFriendViewModel in a BaseViewModelFactory.
 */
package com.drasaren.tomodoko.ui.invitation.friendrequest

import com.drasaren.tomodoko.ui.BaseViewModelFactory

/**
 * Provides the factory for NewFriendViewModel.
 */
internal class NewFriendViewModelFactoryProvider(private val fragment: NewFriendFragment) {
    operator fun invoke(): BaseViewModelFactory<*> {
        // requireActivity throws unless the fragment is attached to an activity.
        return BaseViewModelFactory(
            NewFriendViewModel(fragment.requireActivity().application)
        )
    }
}
