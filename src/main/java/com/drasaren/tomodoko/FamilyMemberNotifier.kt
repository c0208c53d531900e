/*
 * Builds and posts a high-priority, message-style notification telling the family plan manager
 * that a member has accepted, and uses the member's picture when it can be loaded. The steps run
 * in order: create the channel, build a pending intent to the family detail screen, resolve the
 * avatar and message style, then post under an id read from shared preferences. Any exception
 * along the way is recorded to Crashlytics, and no notification is shown.
 */
package com.drasaren.tomodoko

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.drasaren.tomodoko.data.subscription.familyplan.notification.FamilyInfoWithoutMembership
import com.drasaren.tomodoko.data.subscription.familyplan.notification.FamilyMemberWithoutDetails
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.sharedprefs.NotificationSharedPrefs

class FamilyMemberNotifier(
    private val service: PushNotificationService,
    private val membership: FamilyInfoWithoutMembership,
    private val details: FamilyMemberWithoutDetails
) {
    suspend fun showNotification() {
        try {
            service.createNotificationChannel(
                "other_channel_01"
            )
            val manager = membership.manager
            val intent = PendingIntentHelper.getFamilyDetailPendingIntent(service, membership)
            // A null result from the picture helper falls back to the default profile picture, so
            // the style always gets an avatar.
            val managerAvatar =
                Utils.getNotificationPicture(service, details.pictureUrl)
                    ?: service.getDefaultProfilePicture()
            val style = service.getMessageStyle(
                manager.id.toString(),
                service.getAppName(),
                service.getString(
                    R.string.notification_bff_member_accepted_manager,
                    details.name,
                    manager.name
                ),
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
            val notificationId = NotificationSharedPrefs.getBffNotificationId(service)
            NotificationManagerCompat.from(service).notify(notificationId, notification.build())
            // Clears every dynamic shortcut of the app after each successful post, not only one
            // tied to this manager.
            ShortcutManagerCompat.removeAllDynamicShortcuts(service)
        } catch (e: Exception) {
            e.recordExceptionToCrashlytics()
        }
    }
}
