/*
 * Camera callback that runs the given finished action whether the animation completes or is
 * canceled.
 */
package com.drasaren.tomodoko.ui.marker

import com.google.android.gms.maps.GoogleMap

class MapRotationCallback(private val finished: () -> Unit): GoogleMap.CancelableCallback {
    override fun onFinish() { finished.invoke() }
    override fun onCancel() { finished.invoke() }
}
