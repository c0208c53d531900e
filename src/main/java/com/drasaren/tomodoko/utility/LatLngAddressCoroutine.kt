/*
 * Holds a LatLng and context so one suspending call runs LocationUtils.getAddress on them.
 */
package com.drasaren.tomodoko.utility

import android.content.Context
import com.google.android.gms.maps.model.LatLng

class LatLngAddressCoroutine(private val latLng: LatLng, private val context: Context) {
    suspend operator fun invoke() = LocationUtils.getAddress(context, latLng)
}
