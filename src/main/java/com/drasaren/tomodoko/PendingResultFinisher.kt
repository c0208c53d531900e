/*
 * Lets a handler finish a broadcast's pending result later by invoking this function.
 */
package com.drasaren.tomodoko

import android.content.BroadcastReceiver

class PendingResultFinisher(
    private val pendingResult: BroadcastReceiver.PendingResult
) : () -> Unit {

    override fun invoke() {
        pendingResult.finish()
    }
}
