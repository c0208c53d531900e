/*
 * Adds geofences through the Play services client each time it is invoked and sends the task's
 * success or failure into a suspended coroutine continuation, so a suspending caller resumes when
 * the add finishes.
 */
package com.drasaren.tomodoko.utility

import android.app.PendingIntent
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.drasaren.tomodoko.physicalactivity.CallbackSuccessListener
import com.drasaren.tomodoko.physicalactivity.ContinuationFailureListener
import com.drasaren.tomodoko.physicalactivity.ContinuationResumeCallback
import kotlinx.coroutines.CancellableContinuation

class AddGeofencesAction(
    private val client: GeofencingClient,
    private val preChangeRequest: GeofencingRequest,
    private val configDetail: PendingIntent,
    private val taskManager: CancellableContinuation<Boolean>,
    private val fakeAction: Int
) : Function1<Void?, Unit> {
    /**
     * The Void? argument is ignored, and every call issues a new addGeofences request with the
     * same request and pending intent.
     */
    override fun invoke(p1: Void?) {
        @Suppress("UNCHECKED_CAST")
        val continuation = taskManager as CancellableContinuation<Any?>
        // fakeAction == 0 selects 2 and any other value selects 4. The failure listener below uses
        // the same 2/4 split, so both paths match.
        val resume =
            if (fakeAction == 0) {
                ContinuationResumeCallback(2, continuation)
            } else {
                ContinuationResumeCallback(4, continuation)
            }

        val task =
            client.addGeofences(
                preChangeRequest, configDetail
            )
        task.addOnSuccessListener(CallbackSuccessListener(1, resume))
        task.addOnFailureListener(ContinuationFailureListener(if (fakeAction == 0) 2 else 4, continuation))
    }
}
