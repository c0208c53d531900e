/*
 * Routes a dismiss callback, which reports whether the user subscribed, to one activity handler.
 * The handler is chosen by behavior and by whether the event key matches either actionData.event
 * or eventId. Behavior 0 reacts only to the personal notification key. Behavior 1 and every other
 * value test the same timeline and home map keys and differ only in which activity method gets the
 * result. A key that matches nothing does nothing.
 */
package com.drasaren.tomodoko

import com.drasaren.tomodoko.acps.ACPSActionData

class DismissListener(
    private val actionData: ACPSActionData,
    private val eventId: String,
    private val activity: MainActivity,
    private val behavior: Int
): (Boolean) -> Unit {
    companion object {
        private const val KEY_MORE_PERSONAL_NOTIFICATION = "more_personal_notification"
        private const val KEY_TIMELINE_UNLOCK = "timeline_unlock"
        private const val KEY_HOME_MAP_SOCIAL_FEED_UNLOCK = "home_map_social_feed_unlock"
    }

    override fun invoke(userDidSubscribe: Boolean) {
        when (behavior) {
            0 -> if (actionData.event == KEY_MORE_PERSONAL_NOTIFICATION || eventId == KEY_MORE_PERSONAL_NOTIFICATION) {
                // The safe call means no listener is run when acpsManager has none set.
                activity.acpsManager.onFriendLastUpdateNotificationSubscribed?.invoke(userDidSubscribe)
            }
            1 -> if (actionData.event == KEY_TIMELINE_UNLOCK || eventId == KEY_TIMELINE_UNLOCK
                || actionData.event == KEY_HOME_MAP_SOCIAL_FEED_UNLOCK || eventId == KEY_HOME_MAP_SOCIAL_FEED_UNLOCK) {
                activity.timelinePlusMemberSubscribedEvent(userDidSubscribe)
            }
            else -> {
                // Same test as branch 1, so a given event reaches the premium handler instead of
                // the plus handler only when behavior is not 0 or 1.
                if (actionData.event == KEY_TIMELINE_UNLOCK || eventId == KEY_TIMELINE_UNLOCK
                    || actionData.event == KEY_HOME_MAP_SOCIAL_FEED_UNLOCK || eventId == KEY_HOME_MAP_SOCIAL_FEED_UNLOCK)
                    activity.timelinePremiumMemberSubscribedEvent(userDidSubscribe)
            }
        }
    }
}
