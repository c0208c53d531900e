/*
 * Moves the fragment's map camera to a received position and calls setPlaceIconLayout 500 ms later
 * on the fragment's lifecycle scope; a null position does nothing.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.databinding.FragmentSetSpecialPlaceBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun collectCameraMove(
    fragment: SetSpecialPlaceFragment,
    binding: FragmentSetSpecialPlaceBinding,
    latLng: LatLng?
) {
    if (latLng == null) return
    fragment.moveCamera(latLng)
    fragment.lifecycleScope.launch {
        // If the lifecycle scope is cancelled during this delay, setPlaceIconLayout is skipped.
        delay(500L)
        fragment.setPlaceIconLayout(binding)
    }
}
