/*
 * Adapts the social feed sheet's red-dot setter into a (Boolean) -> Unit callback.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed.SocialFeedBottomSheet

class NotificationDotBinder(private val bottomSheet: SocialFeedBottomSheet) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        bottomSheet.setNotificationRedDot(value)
    }
}
