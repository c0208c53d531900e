/*
 * Packs a call to the fragment's addUserMarkerOnMap for one fixed map and position into a
 * no-argument function, so it can be handed over as a callback and run later.
 */
package com.drasaren.tomodoko.ui.profile.timeline.tag

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.databinding.FragmentTimelineLocationTagBinding

internal class AddUserMarkerAction(
    private val kind: Int,
    private val fragment: TimelineLocationTagFragment,
    private val binding: FragmentTimelineLocationTagBinding,
    private val map: GoogleMap,
    private val position: LatLng,
) : () -> Unit {
    override fun invoke() {
        fragment.addUserMarkerOnMap(binding, map, position)
    }
}
