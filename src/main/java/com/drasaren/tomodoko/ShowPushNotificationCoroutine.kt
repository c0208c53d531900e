package com.drasaren.tomodoko

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.sharedprefs.NotificationSharedPrefs

/**
 * Posts one message notification per call plus a group summary for the requester, then removes all
 * dynamic shortcuts. Any exception is recorded rather than thrown.
 */
suspend fun PushNotificationService.showPushNotificationCoroutine(
    requesterUid: Int,
    requesterPictureUrl: String?,
    requesterNickname: String,
    text: String
) {
    try {
        createNotificationChannel("other_channel_01")
        // When the picture cannot be fetched, the default profile picture is used instead.
        val picture = Utils.getNotificationPicture(this, requesterPictureUrl) ?: getDefaultProfilePicture()
        val style = getMessageStyle(requesterUid.toString(), requesterNickname, text, picture)
        val flatgigPendingIntent = PendingIntentHelper.getGiftAcceptedPendingIntent(this, requesterUid)
        // This builder is built at notify time. Grouping by requester uid puts its messages under
        // the summary built below.
        val bffNotification = NotificationCompat.Builder(this, "other_channel_01")
            .setSmallIcon(R.drawable.bff_remind)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setStyle(style)
            .setShortcutId(requesterUid.toString())
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setContentIntent(flatgigPendingIntent)
            .setAutoCancel(true)
            .setGroup(requesterUid.toString())
        val groupNotification = NotificationCompat.Builder(this, "other_channel_01")
            .setSmallIcon(R.drawable.bff_remind)
            .setContentTitle(requesterNickname)
            .setContentText(text)
            .setContentIntent(flatgigPendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setGroup(requesterUid.toString())
            .setGroupSummary(true)
            .setAutoCancel(true)
            .build()
        with(NotificationManagerCompat.from(this)) {
            // Each message takes its id from prefs. The summary's id comes from the uid's hash,
            // which for an Int is the uid itself, so a requester's summary is replaced rather than
            // duplicated.
            notify(NotificationSharedPrefs.getBffNotificationId(this@showPushNotificationCoroutine), bffNotification.build())
            notify(requesterUid.hashCode(), groupNotification)
        }

        ShortcutManagerCompat.removeAllDynamicShortcuts(this)
    } catch (e: Exception) {
        recordExceptionToCrashlytics(e)
    }
}
