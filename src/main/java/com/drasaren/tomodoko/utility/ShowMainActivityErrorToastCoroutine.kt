/*
 * Shows a short please-try-again-later toast; the text is resolved through appCompatActivity while
 * mainActivity serves as the toast's context.
 */
package com.drasaren.tomodoko.utility

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R

class ShowMainActivityErrorToastCoroutine(
    private val mainActivity: MainActivity,
    private val appCompatActivity: AppCompatActivity
) {
    operator fun invoke() {
        Toast.makeText(
            mainActivity,
            appCompatActivity.getString(R.string.please_try_again_later),
            Toast.LENGTH_SHORT
        ).show()
    }
}
