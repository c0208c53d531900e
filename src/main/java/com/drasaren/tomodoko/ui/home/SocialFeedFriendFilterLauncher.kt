/*
 * Suspend callback that opens a new social feed friend filter popup in the home fragment's child
 * fragment manager each time it runs.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed.SocialFeedFriendFilterFragment
import com.drasaren.tomodoko.utility.popup

class SocialFeedFriendFilterLauncher(private val fragment: HomeFragment) : suspend () -> Unit {
    override suspend fun invoke() {
        SocialFeedFriendFilterFragment().popup(fragment.childFragmentManager)
    }
}
