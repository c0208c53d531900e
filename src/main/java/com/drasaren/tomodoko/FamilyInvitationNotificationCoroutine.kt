/*
 * Posts a high-priority message-style notification telling the user that a family manager has
 * invited them. The manager's id, name and picture come from the FamilyInfoWithoutMembership
 * passed in. execute runs in a fixed order: create the channel, build the tap intent from the
 * family info and sqlRowId, fetch the picture, build the style and the notification, post it, then
 * clear dynamic shortcuts. Everything sits in one try block, so the first failing step skips all
 * later steps and the exception is only recorded, never rethrown.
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

class FamilyInvitationNotificationCoroutine(
    private val sqlRowId: Long,
    private val service: PushNotificationService,
    private val familyInfoWithoutMembership: FamilyInfoWithoutMembership,
) {
    /**
     * Suspends, so it must be called from a coroutine; the caller gets no result or error signal
     * either way.
     */
    suspend fun execute() {
        try {
            val manager = familyInfoWithoutMembership.manager

            // Create the notification channel
            service.createNotificationChannel("other_channel_01")
            // Both the family info and sqlRowId go into the content intent, so the row id travels
            // with the notification and is delivered when it is tapped.
            val pendingIntent = PendingIntentHelper.getGotFamilyInvitationPendingIntent(
                service,
                familyInfoWithoutMembership,
                sqlRowId,
            )

            // Get picture from URL, falling back to the default profile picture
            val picture: Bitmap = Utils.getNotificationPicture(service, familyInfoWithoutMembership.manager.pictureUrl) ?: service.getDefaultProfilePicture()

            // The conversation is keyed by the manager id as a string, the app name is the sender
            // title, and the text is the invitation string resource with the manager's name filled
            // in.
            val messageStyle = service.getMessageStyle(
                manager.id.toString(),
                service.getAppName(),
                service.getString(
                    R.string.family_invitation_notification,
                    manager.name,
                ),
                picture,
            )

            // The channel id must match the one created above. The shortcut id reuses the manager
            // id used as the style's key.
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
            // Posting with an id that is already showing replaces that notification instead of
            // adding a second one.
            notificationManagerCompat.notify(bffNotificationId, notificationBuilder.build())

            // Remove all dynamic shortcuts
            ShortcutManagerCompat.removeAllDynamicShortcuts(service)
        } catch (e: Exception) {
            // Any Exception ends up here, including one thrown after notify, in which case the
            // notification stays posted.
            recordExceptionToCrashlytics(e)
        }
    }
}
