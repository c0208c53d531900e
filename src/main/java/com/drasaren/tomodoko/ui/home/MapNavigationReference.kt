/*
 * Wraps HomeFragment's map navigation intent as a (LatLng) -> Unit callback.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.model.LatLng

class MapNavigationReference(private val homeFragment: HomeFragment) : (LatLng) -> Unit {
    override fun invoke(latLng: LatLng) {
        homeFragment.openMapNavigationIntent(latLng)
    }
}
