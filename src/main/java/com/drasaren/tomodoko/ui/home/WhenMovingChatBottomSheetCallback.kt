/*
 * When the camera animation finishes or is cancelled, redraws the agent marker view and then locks
 * it. Both paths do exactly the same thing.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.ui.marker.AgentMarkerView

class WhenMovingChatBottomSheetCallback(private val markerView: AgentMarkerView) :
    GoogleMap.CancelableCallback {
    override fun onFinish() {
        markerView.refresh()
        markerView.isLockMarker = true
    }

    override fun onCancel() {
        markerView.refresh()
        markerView.isLockMarker = true
    }
}
