package com.synelix.mbid.loginsdk.util

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.synelix.mbid.loginsdk.PermissionsActivity

/**
 * Opens PermissionsActivity when the app may not post notifications yet (Android 13 and later).
 */
class NotificationPermissionController {
    fun prompt() {
        val context = MBIDInternal.getApplicationContext()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        ) return
        context.startActivity(Intent(context, PermissionsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
