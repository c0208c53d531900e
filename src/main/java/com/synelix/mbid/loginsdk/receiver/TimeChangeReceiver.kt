package com.synelix.mbid.loginsdk.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.synelix.mbid.loginsdk.util.AccessTokenManager

/**
 * A change of the device clock or zone makes the next token check fetch the server time first.
 */
class TimeChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        AccessTokenManager.isSystemChange = true
    }
}
