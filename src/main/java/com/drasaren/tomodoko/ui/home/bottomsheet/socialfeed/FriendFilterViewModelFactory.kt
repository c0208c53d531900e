package com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed

import com.drasaren.tomodoko.ui.BaseViewModelFactory

/**
 * Supplies the factory that creates the SocialFeedFriendFilterViewModel.
 */
class FriendFilterViewModelFactory(
    private val fragment: SocialFeedFriendFilterFragment
) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        // Get the application instance from the fragment's activity
        val application = fragment.requireActivity().application

        // Each invoke builds a fresh view model, which the returned factory wraps as its single
        // instance.
        val myViewModel = SocialFeedFriendFilterViewModel(application)

        return BaseViewModelFactory(myViewModel)
    }
}
