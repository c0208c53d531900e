/*
 * Runs onZoomOut once a map camera animation finishes, doing nothing if cancelled.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.GoogleMap

class ZoomOutCallback(private val onZoomOut: () -> Unit) : GoogleMap.CancelableCallback {

    override fun onFinish() {
        onZoomOut()
    }

    override fun onCancel() {

    }

}
