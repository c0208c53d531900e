/*
 * When a geofence add fails, this listener repeats the same addGeofences call and sends that
 * second attempt's result to the suspended continuation. It follows the same pattern as
 * AddGeofencesAction but passes 3/5 where AddGeofencesAction passes 2/4.
 */
package com.drasaren.tomodoko.utility

import android.app.PendingIntent
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.tasks.OnFailureListener
import com.drasaren.tomodoko.physicalactivity.CallbackSuccessListener
import com.drasaren.tomodoko.physicalactivity.ContinuationFailureListener
import com.drasaren.tomodoko.physicalactivity.ContinuationResumeCallback
import kotlinx.coroutines.CancellableContinuation

class GeofenceRetryFailureListener(
    private val client: GeofencingClient,
    private val preChangeRequest: GeofencingRequest,
    private val configDetail: PendingIntent,
    private val taskManager: CancellableContinuation<Boolean>,
    private val fakeAction: Int
) : OnFailureListener {
    /**
     * The exception from the first attempt is discarded; only the retry's outcome reaches the
     * continuation.
     */
    override fun onFailure(p1: Exception) {
        @Suppress("UNCHECKED_CAST")
        val continuation = taskManager as CancellableContinuation<Any?>
        val resume =
            if (fakeAction == 0) {
                ContinuationResumeCallback(3, continuation)
            } else {
                ContinuationResumeCallback(5, continuation)
            }

        val task =
            client.addGeofences(
                preChangeRequest,
                configDetail
            )
        task.addOnSuccessListener(CallbackSuccessListener(1, resume))
        // If the retry fails, the failure goes straight to the continuation with no further
        // attempt.
        task.addOnFailureListener(ContinuationFailureListener(if (fakeAction == 0) 3 else 5, continuation))
    }
}
