/*
 * Posts a high-priority, message-style notification saying that the manager's family plan has
 * expired; tapping it opens the screen reached through the pending intent built from the
 * membership and the given id. The steps match the member-accepted notifier: create the channel,
 * build the intent and style, post under an id from shared preferences, then clear dynamic
 * shortcuts. This function is not suspending and always uses the default profile picture, because
 * no remote image is fetched.
 */
package com.drasaren.tomodoko

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.drasaren.tomodoko.data.subscription.familyplan.notification.FamilyInfoWithoutMembership
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.sharedprefs.NotificationSharedPrefs

class FamilyPlanExpiredNotifier(
    private val service: PushNotificationService,
    private val membership: FamilyInfoWithoutMembership,
    private val id: Long
) {
    fun showNotification() {
        try {
            service.createNotificationChannel(
                "other_channel_01"
            )
            val manager = membership.manager
            val intent =
                PendingIntentHelper.getFamilyPlanExpiredPendingIntent(service, membership, id)
            val managerAvatar = service.getDefaultProfilePicture()
            val style = service.getMessageStyle(
                manager.id.toString(),
                service.getAppName(),
                service.getString(R.string.notification_bff_family_plan_expired, manager.name),
                managerAvatar
            )
            val notification = NotificationCompat.Builder(
                service,
                "other_channel_01"
            )
                .setSmallIcon(R.drawable.ic_stat_badget)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setStyle(style)
                .setShortcutId(manager.id.toString())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setContentIntent(intent)
                .setAutoCancel(true)
            // Both family notifiers take their id from the same preference helper, so whether this
            // notice replaces an earlier one depends on what that helper returns.
            val notificationId = NotificationSharedPrefs.getBffNotificationId(service)
            NotificationManagerCompat.from(service).notify(notificationId, notification.build())
            ShortcutManagerCompat.removeAllDynamicShortcuts(service)
        } catch (e: Exception) {
            e.recordExceptionToCrashlytics()
        }
    }
}
