/*
 * Switches the place-editing map and address controls between editable and locked states: scroll
 * and zoom gestures follow the flag, while rotate and tilt stay off either way.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.databinding.FragmentSetSpecialPlaceBinding

fun toggleMapInteraction(enabled: Boolean, map: GoogleMap, binding: FragmentSetSpecialPlaceBinding) {
    map.uiSettings.run {
        isScrollGesturesEnabled = enabled
        isZoomGesturesEnabled = enabled
        isRotateGesturesEnabled = false
        isTiltGesturesEnabled = false
    }
    binding.addressLayout.isEnabled = enabled
    // GONE rather than INVISIBLE, so the hidden edit button takes no layout space.
    binding.btnEditAddress.visibility = if (enabled) View.VISIBLE else View.GONE
}
