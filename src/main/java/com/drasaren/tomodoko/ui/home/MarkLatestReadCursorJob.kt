/*
 * Returns an action that waits until the home fragment is resumed, then pops up the timeline
 * notification screen as a child fragment and clears the social feed red dot.
 */
package com.drasaren.tomodoko.ui.home

import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed.SocialFeedBottomSheet
import com.drasaren.tomodoko.ui.profile.timeline.notification.TimelineNotificationFragment
import com.drasaren.tomodoko.utility.popup

/**
 * 於 fragment resumed 時開啟 [TimelineNotificationFragment]，並關閉 social feed 的通知紅點。
 * */
internal fun MarkLatestReadCursorJob(homeFragment: HomeFragment, socialFeedSheet: SocialFeedBottomSheet): () -> Unit = {
    homeFragment.lifecycleScope.launchWhenResumed {
        val notifFragment = TimelineNotificationFragment()
        notifFragment.popup(homeFragment.childFragmentManager)
        // The red dot is cleared only after the popup call returns.
        socialFeedSheet.setNotificationRedDot(false)
    }
}
