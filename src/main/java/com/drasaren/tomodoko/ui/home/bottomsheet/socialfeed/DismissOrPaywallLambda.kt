package com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed

import com.drasaren.tomodoko.utility.presentPaywall

/**
 * Action id 0 dismisses the sheet, any other id opens the paywall.
 */
internal class DismissOrPaywallLambda(
    private val fragment: SocialFeedFriendFilterFragment,
    private val actionId: Int,
) : () -> Unit {
    override fun invoke() {
        // Only exactly 0 dismisses; every other id, negatives included, opens the paywall.
        if (actionId == 0) fragment.dismiss()
        else fragment.presentPaywall(
            "social_feed_friend_filter",
            tag = "SocialFeedFriendFilterFragment",
            defaultPaywallType = "commonPaywall",
        )
    }
}
