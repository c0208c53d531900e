/*
 * Click handler that reloads the friends timeline only while the social feed bottom sheet is
 * expanded, and otherwise does nothing.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding

class SocialFeedRefreshLambda(
    val fragment: HomeFragment,
    val binding: FragmentHomeBinding,
) : () -> Unit {
    override fun invoke() {
        // Refresh social feed
        if (binding.bottomSheetSocialFeed.isExpanded()) {
            fragment.socialFeedViewModel.getFriendsTimelineList()
        }
    }
}
