/*
 * Returns the footprint map to the user's own position by clearing any focused landmark, hiding
 * the three bottom sheets, showing the self stay view and hiding the tip.
 */
package com.drasaren.tomodoko.ui.footprint

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.drasaren.tomodoko.databinding.FragmentFootprintBinding

class FocusSelfAction(private val fragment: FootprintFragment, private val binding: FragmentFootprintBinding, private val map: GoogleMap) : () -> Unit {
    /**
     * The camera move (zoom 16.8 over 250 ms) and the marker focus run only when selfAgent is
     * non-null, but isFocusSelf is set true either way.
     */
    override fun invoke() { fragment.run { focusLandmark = null; binding.bottomSheetSetStays.hide(); binding.bottomSheetCheckedLandmark.hide(); binding.bottomSheetSpecialLandmark.hide(); setSelfStayVisibility(binding, true); bindTipViewVisible(binding, false); selfAgent?.let { map.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(it.position).zoom(16.8f).build()), 250, null); binding.mapOverlayView.focusOnMarker(it) }; isFocusSelf = true } }
}
