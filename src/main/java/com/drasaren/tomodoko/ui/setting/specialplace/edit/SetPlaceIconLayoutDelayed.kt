/*
 * Waits 500 milliseconds, then lays out the fragment's place icon using its current binding and
 * map.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.delay

suspend fun setPlaceIconLayoutDelayed(
    fragment: SpecialPlaceResultFragment,
    map: GoogleMap
) {
    delay(500)
    fragment.setPlaceIconLayout(fragment.getBinding(), map)
}
