/*
 * Builds one local notification for the given email, with an intent factory bound to that email,
 * and posts it.
 */
package com.synelix.mbid.loginsdk.util

import android.app.NotificationManager
import android.content.Context

class LocalPushUtil constructor() {
    private var mNotificationManager: NotificationManager? = null

    fun sendLocalPush(email: String) {
        val ctx = MBIDInternal.getApplicationContext()
        mNotificationManager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val intentFactory = LocalPushIntentFactory(ctx, email)
        val notification = MBIDInternal.notificationBuilder(ctx, "MBIDSDK.BackgroundNotifications", intentFactory)
        // The current time in milliseconds, cut to an Int, serves as the id, so separate calls
        // usually add notifications rather than replace one another.
        mNotificationManager?.notify(System.currentTimeMillis().toInt(), notification)
    }
}
