/*
 * Shows a dialog about the email address passed in the Intent.EXTRA_EMAIL extra and closes the
 * activity when OK is pressed. If the email is null or empty, the activity finishes at once.
 */
package com.synelix.mbid.loginsdk

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.synelix.mbid.loginsdk.databinding.ActivityBounceNotifyBinding

internal class BounceNotifyActivity : AppCompatActivity() {
    private lateinit var binding: ActivityBounceNotifyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBounceNotifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Touching outside the activity window does not close it.
        setFinishOnTouchOutside(false)

        val bundle = intent.extras
        // With no extras at all, neither branch runs and the activity stays open showing only its
        // layout.
        bundle?.run {
            val email = getString(Intent.EXTRA_EMAIL)
            if (!TextUtils.isEmpty(email)) {
                val mBuilder = AlertDialog.Builder(this@BounceNotifyActivity)
                    .setTitle(getString(R.string.notify_title))
                    .setMessage(getString(R.string.notify_msg, email))
                mBuilder.setPositiveButton(getString(R.string.notify_btn_ok)) { _, _ -> finish() }
                val alertDialogSuccess = mBuilder.create()
                alertDialogSuccess.show()
            } else {
                finish()
            }
        }
    }
}
