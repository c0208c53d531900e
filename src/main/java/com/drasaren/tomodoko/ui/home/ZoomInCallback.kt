/*
 * Map camera callback that runs onZoomIn only when the animation finishes; cancellation is
 * ignored.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.GoogleMap

internal class ZoomInCallback(private val onZoomIn: () -> Unit) : GoogleMap.CancelableCallback {
    override fun onFinish() {
        onZoomIn()
    }

    override fun onCancel() {

    }

}
