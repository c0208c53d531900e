package com.synelix.mbid.loginsdk

import android.app.Dialog
import android.app.PendingIntent
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

/**
 * The built-in "sign in again" notice that AccessTokenManager opens when the refresh token is gone.
 * Closing it opens the app's redirect screen, when the intent carries one, and finishes.
 */
class ReLoginNotifyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnTouchOutside(false)
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.notify_title))
            .setMessage(getString(R.string.notify_msg_relogin))
            .setPositiveButton(getString(R.string.notify_btn_ok), null)
            .setOnDismissListener(ReLoginDismissListener())
            .create()
            .apply { setOwnerActivity(this@ReLoginNotifyActivity) }
            .show()
    }

    companion object {
        @JvmStatic
        fun onDialogDismissed(dialogInterface: DialogInterface) {
            val activity = (dialogInterface as Dialog).ownerActivity ?: return
            @Suppress("DEPRECATION")
            activity.intent.getParcelableExtra<PendingIntent>("pendingIntent")?.send()
            activity.finish()
        }
    }
}
