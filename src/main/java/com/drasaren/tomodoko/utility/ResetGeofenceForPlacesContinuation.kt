/*
 * Lets resetGeofenceForPlacesSync pick up again after it suspends, by re-entering it with this
 * object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.drasaren.tomodoko.utility

// Continuation state kept between suspensions of LocationUtils.resetGeofenceForPlacesSync
internal class ResetGeofenceForPlacesContinuation(
    private val locationUtils: LocationUtils,
    completion: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var appContext: android.content.Context? = null

    var places: List<*>? = null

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
        return locationUtils.resetGeofenceForPlacesSync(null, null, this)
    }
}
