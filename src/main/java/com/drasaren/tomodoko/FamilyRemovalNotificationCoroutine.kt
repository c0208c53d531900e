/*
 * Posts a high-priority message-style notification telling the user they were removed from a
 * family, naming the family's manager. The flow matches the invitation notification: create the
 * channel, build a removal-specific tap intent from the family info and sqlRowId, load the
 * manager's picture with a default fallback, then build, post and clear dynamic shortcuts. One try
 * block covers all steps, so an exception skips whatever remains and is only recorded.
 */
package com.drasaren.tomodoko

import android.app.Notification
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.drasaren.tomodoko.data.subscription.familyplan.notification.FamilyInfoWithoutMembership
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.sharedprefs.NotificationSharedPrefs

class FamilyRemovalNotificationCoroutine(
    private val sqlRowId: Long,
    private val service: PushNotificationService,
    private val familyInfoWithoutMembership: FamilyInfoWithoutMembership,
) {
    suspend fun execute() {
        try {
            // Create the notification channel
            service.createNotificationChannel("other_channel_01")
            val manager = familyInfoWithoutMembership.manager

            // The family info and sqlRowId are carried in the content intent, so the tap hands
            // both back to the app.
            val pendingIntent = PendingIntentHelper.getGotRemovedFromFamilyPendingIntent(
                service,
                familyInfoWithoutMembership,
                sqlRowId,
            )

            // Get picture from URL, falling back to the default profile picture
            val picture: Bitmap = Utils.getNotificationPicture(service, manager.pictureUrl) ?: service.getDefaultProfilePicture()

            // The manager's id string keys the conversation; the text is the removal string
            // resource with the manager's name inserted, shown under the app name.
            val messageStyle = service.getMessageStyle(
                manager.id.toString(),
                service.getAppName(),
                service.getString(
                    R.string.removed_from_family_notification,
                    manager.name,
                ),
                picture,
            )

            val notificationBuilder = NotificationCompat.Builder(service, "other_channel_01")
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setStyle(messageStyle)
                .setShortcutId(manager.id.toString())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

            // Get a notification ID from shared prefs
            val bffNotificationId = NotificationSharedPrefs.getBffNotificationId(service)

            val notificationManagerCompat = NotificationManagerCompat.from(service)
            // The id read from shared prefs decides whether this replaces an existing notification
            // with the same id or appears alongside it.
            notificationManagerCompat.notify(bffNotificationId, notificationBuilder.build())

            // Remove all dynamic shortcuts
            ShortcutManagerCompat.removeAllDynamicShortcuts(service)
        } catch (e: Exception) {
            // Failures are logged to Crashlytics and swallowed, so the push handler continues as
            // if nothing happened.
            recordExceptionToCrashlytics(e)
        }
    }
}
