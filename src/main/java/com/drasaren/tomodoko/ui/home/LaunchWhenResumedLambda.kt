/*
 * When invoked, launches SocialFeedFriendFilterLauncher for the fragment, held back until the
 * fragment's lifecycle is resumed.
 */
package com.drasaren.tomodoko.ui.home

import androidx.lifecycle.lifecycleScope

private class LaunchWhenResumedLambda(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launchWhenResumed {
            SocialFeedFriendFilterLauncher(fragment)
        }
    }
}
