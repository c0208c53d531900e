/*
 * Runs an optional lambda whether a map camera animation finishes or is cancelled; a null lambda
 * does nothing.
 */
package com.drasaren.tomodoko.ui.footprint

import com.google.android.gms.maps.GoogleMap

class CameraFinishCallback(
    private val finished: (() -> Unit)?
) : GoogleMap.CancelableCallback {
    override fun onCancel() {
        finished?.invoke()
    }

    override fun onFinish() {
        finished?.invoke()
    }
}
