/*
 * Optionally waits 300 ms, then starts a 100 ms camera animation on the map, handing onDone to
 * CameraFinishCallback.
 */
package com.drasaren.tomodoko.ui.footprint

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap

internal suspend fun cameraAnimationCoroutine(delay: Boolean, map: GoogleMap, cameraUpdate: CameraUpdate, onDone: () -> Unit) {
    if(delay) {
        kotlinx.coroutines.delay(300)
    }
    map.animateCamera(cameraUpdate, 100, CameraFinishCallback(onDone))
}
