/*
 * Routes one overlay click to one of the layout's optional callbacks, chosen by the fixed
 * clickType, after casting the untyped argument to that callback's type.
 */
package com.drasaren.tomodoko.ui.marker

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.Cluster
import com.drasaren.tomodoko.data.user.UserLocationsResult

class MapOverlayClickListener(
    private val layout: MapOverlayLayout,
    private val clickType: Int
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        // Types 4 and 5 expect a Cluster and a LatLng; every other number expects a
        // UserLocationsResult, and unknown numbers go to the unchecked-marker callback.
        when (clickType) {
            0 -> layout.btnSettingClick?.invoke(value as UserLocationsResult)
            1 -> layout.btnNavigatorClick?.invoke(value as UserLocationsResult)
            2 -> layout.btnNotificationClick?.invoke(value as UserLocationsResult)
            3 -> layout.onCheckedMarkerClick?.invoke(value as UserLocationsResult)
            4 -> layout.onAgentClusterClick?.invoke(value as Cluster<*>)
            5 -> layout.onSelfPreciseLocationMarkerClick?.invoke(value as LatLng)
            6 -> layout.onSpecialLandmarkClick?.invoke(value as UserLocationsResult)
            else -> layout.onUncheckMarkerClick?.invoke(value as UserLocationsResult)
        }
        return Unit
    }
}
