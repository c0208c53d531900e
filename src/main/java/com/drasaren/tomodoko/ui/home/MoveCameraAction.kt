/*
 * Moves the map camera as MoveCameraData describes, first waiting 50 ms if needDelay is set. A
 * fast move jumps at once and runs the finished callback right after; any exception there is only
 * logged, and the callback is then skipped. Otherwise the camera animates over the given duration,
 * and completion is handled by MoveCameraCallback, which gets the same data, map and update.
 */
package com.drasaren.tomodoko.ui.home

import android.util.Log
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.ui.home.data.MoveCameraData
import kotlinx.coroutines.delay

internal class MoveCameraAction(
    private val cameraData: MoveCameraData,
    private val map: GoogleMap,
    private val cameraUpdate: CameraUpdate,
) {
    suspend fun execute() {
        if (cameraData.needDelay) {
            delay(50)
        }
        if (cameraData.fastMove) {
            try {
                map.moveCamera(cameraUpdate)
                cameraData.finished?.invoke()
            } catch (e: Exception) {
                Log.d("HomeFragment", "moveCamera exception : ${e.message}")
            }
        } else {
            map.animateCamera(
                cameraUpdate,
                cameraData.duration,
                MoveCameraCallback(
                    moveCameraData = cameraData,
                    map = map,
                    cameraUpdate = cameraUpdate
                )
            )
        }
    }
}
