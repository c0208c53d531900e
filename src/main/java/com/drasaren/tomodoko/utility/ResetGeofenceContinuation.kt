/*
 * Lets resetGeofenceSync pick up again after it suspends, by re-entering it with this object as
 * its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.drasaren.tomodoko.utility

import android.location.Location

// Continuation state kept between suspensions of LocationUtils.resetGeofenceSync
internal class ResetGeofenceContinuation(
    private val locationUtils: LocationUtils,
    completion: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var location: Location? = null

    var pendingKey: Any? = null

    var pendingResult: Any? = null

    var issueTracker: IssueTracker? = null

    var resumedValue: Any? = null

    var stateFlags: Int = 0

    /**
     * Stores the whole Result, failures included, and sets the sign bit while keeping the other
     * bits (0 becomes Int.MIN_VALUE). It then re-enters with null arguments and returns that
     * call's value as the outcome of this step.
     */
    override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        resumedValue = result
        stateFlags = stateFlags or Int.MIN_VALUE
        return locationUtils.resetGeofenceSync(null, null, this)
    }
}
