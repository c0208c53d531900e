/*
 * Animates the map camera, optionally after a pause, and calls back when the animation completes.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.delay

private suspend fun CameraAnimator(
    shouldDelay: Boolean,
    map: GoogleMap,
    cameraUpdate: CameraUpdate,
    boundsCallBack: () -> Unit,
) {
    // Optional 300 ms pause before animating.
    if (shouldDelay) delay(300)
    map.animateCamera(
        cameraUpdate,
        100,
        object : GoogleMap.CancelableCallback {
            override fun onFinish() {
                boundsCallBack()
            }

            // Cancellation does not invoke boundsCallBack.
            override fun onCancel() {
            }
        }
    )
}
