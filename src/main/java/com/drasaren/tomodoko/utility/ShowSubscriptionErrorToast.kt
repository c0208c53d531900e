/*
 * Shows the invalid-subscription-status toast, with mainActivity as the Toast context and
 * appCompatActivity supplying the string. Its caller runs it on the main dispatcher.
 */
package com.drasaren.tomodoko.utility

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R

internal class ShowSubscriptionErrorToast(
    private val mainActivity: MainActivity,
    private val appCompatActivity: AppCompatActivity
) {
    suspend fun run() {
        Toast.makeText(
            mainActivity,
            appCompatActivity.getString(R.string.invalid_subscription_status),
            Toast.LENGTH_SHORT
        ).show()
    }
}
