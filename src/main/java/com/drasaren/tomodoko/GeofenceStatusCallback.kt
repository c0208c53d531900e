package com.drasaren.tomodoko

import android.util.Log

// variant 0 also logs the geofencing failure; any other variant only calls onDone
class GeofenceStatusCallback(
    private val onDone: () -> Unit,
    private val variant: Int
) : (Any?, Any?) -> Unit {

    override fun invoke(statusCode: Any?, errorMessage: Any?) {
        // onDone runs for every variant, before any logging; both arguments are ignored.
        onDone()
        if (variant == 0) {
            Log.d(
                "GeofenceBroadcastReceiver",
                "fail to update status with provider: geofencing"
            )
        }
    }
}
