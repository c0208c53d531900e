/*
 * Runs the optional finished callback when the camera animation ends, whether it finished or was
 * cancelled.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.GoogleMap

class SetCorrectBearingCallback (
    private val finished: (() -> Unit)?
):GoogleMap.CancelableCallback{
    override fun onFinish() {
        finished?.invoke()
    }
    override fun onCancel() {
        finished?.invoke()
    }
}
