package com.synelix.mbid.loginsdk

import android.Manifest
import android.app.Activity
import android.os.Bundle

/**
 * Asks for the notification permission on behalf of NotificationPermissionController and closes
 * when the answer comes.
 */
class PermissionsActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        applyPermissionResults(grantResults, this)
    }

    companion object {
        @JvmStatic
        fun applyPermissionResults(grantResults: IntArray, activity: PermissionsActivity) {
            activity.finish()
        }
    }
}
