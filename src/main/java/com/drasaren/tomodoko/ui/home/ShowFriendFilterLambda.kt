package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed.SocialFeedFriendFilterFragment
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.CoroutineScope

/**
 * Lambda class for showing the friend filter in the Social Feed.
 */
class ShowFriendFilterLambda(private val fragment: HomeFragment) {
    /**
     * Shown through the home fragment's child fragment manager, so it is tied to that fragment's
     * lifecycle.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        SocialFeedFriendFilterFragment().popup(fragment.childFragmentManager)
    }
}
