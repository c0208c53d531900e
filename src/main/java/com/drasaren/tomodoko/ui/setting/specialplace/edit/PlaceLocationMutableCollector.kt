/*
 * Keeps the map gestures and address controls in step with the view model's isPlaceLocationMutable
 * flag by calling toggleMapInteraction for every collected value.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.databinding.FragmentSetSpecialPlaceBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectIsPlaceLocationMutable(
    fragment: SetSpecialPlaceFragment, map: GoogleMap, binding: FragmentSetSpecialPlaceBinding
) {
    fragment.viewModel.isPlaceLocationMutable.collectLatest {
        toggleMapInteraction(it, map, binding)
    }
}
