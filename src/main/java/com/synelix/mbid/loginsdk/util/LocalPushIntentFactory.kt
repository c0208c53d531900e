package com.synelix.mbid.loginsdk.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.synelix.mbid.loginsdk.BounceNotifyActivity

/**
 * The tap action of the bounce notice: opens BounceNotifyActivity for the email.
 */
class LocalPushIntentFactory(private val context: Context, val email: String) : () -> PendingIntent {
    override fun invoke(): PendingIntent {
        val intent = Intent(context, BounceNotifyActivity::class.java)
            .putExtra(Intent.EXTRA_EMAIL, email)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
