/*
 * Completion handler for an animated camera move. Whether the animation finishes or is cancelled,
 * it can snap the camera with the same update and then runs the finished callback.
 */
package com.drasaren.tomodoko.ui.home

import android.util.Log
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.ui.home.data.MoveCameraData

class MoveCameraCallback(
    private val moveCameraData: MoveCameraData,
    private val map: GoogleMap,
    private val cameraUpdate: CameraUpdate
) : GoogleMap.CancelableCallback {
    override fun onFinish() {
        // moveTwice is compared with true, so a null value acts like false. If moveCamera throws,
        // the exception is only logged and finished is not called.
        if (moveCameraData.moveTwice == true) {
            try {
                map.moveCamera(cameraUpdate)
                moveCameraData.finished?.invoke()
            } catch (e: Exception) {
                Log.d("HomeFragment", "moveCamera exception : ${e.message}")
            }
        } else {
            moveCameraData.finished?.invoke()
        }
    }
    override fun onCancel() {
        if (moveCameraData.moveTwice == true) {
            try {
                map.moveCamera(cameraUpdate)
                moveCameraData.finished?.invoke()
            } catch (e: Exception) {
                Log.d("HomeFragment", "moveCamera exception : ${e.message}")
            }
        } else {
            moveCameraData.finished?.invoke()
        }
    }
}
