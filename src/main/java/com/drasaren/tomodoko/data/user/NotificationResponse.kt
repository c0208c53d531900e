/*
 * Wraps the notification subscriptions reply and uses a stored timestamp to decide whether the
 * notification settings should show as new.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.utility.SharedPrefUtils

@Keep
data class NotificationResponse(
    val notification_subscriptions: NotificationSubscriptions
) {
    fun isNotificationNewState(): Boolean {
        // A missing subscription or a missing friends list counts as inactive.
        val activatedOnLongTrip = notification_subscriptions.USER_ON_LONG_TRIP?.friends?.isNotEmpty() ?: false
        val activatedOnLowBattery = notification_subscriptions.USER_LOW_BATTERY_LEVEL?.friends?.isNotEmpty() ?: false

        val defaultClickTime = SharedPrefUtils.getSettingNotificationNewStateTime()
        if (defaultClickTime == 0L && (activatedOnLongTrip || activatedOnLowBattery)) {
            // 初始狀態 長時間使用、電量低的通知 開啟 (三天前)
            SharedPrefUtils.setSettingNotificationNewStateTime(System.currentTimeMillis() - ToMoConfig.THREE_DAYS)
        }

        // Uses the value read before seeding, so the first call with an active subscription
        // returns false. Later calls find the seeded time already three days old, so they also
        // return false.
        return if (defaultClickTime != 0L) {
            // 有使用者時間 - 檢查三天內
            System.currentTimeMillis() - defaultClickTime < ToMoConfig.THREE_DAYS
        } else {
            // 沒使用者時間 - 電量低跟長時間使用都沒開啟時為 true
            !(activatedOnLongTrip || activatedOnLowBattery)
        }
    }
}
