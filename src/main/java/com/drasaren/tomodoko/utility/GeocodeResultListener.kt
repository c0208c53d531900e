package com.drasaren.tomodoko.utility

import android.location.Address
import android.location.Geocoder.GeocodeListener
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Single GeocodeListener implementation. [kind] 0 resumes with the first Address or null;
 * any other kind resumes with that address's LatLng or null.
 */
class GeocodeResultListener(
    private val kind: Int,
    private val continuation: CancellableContinuation<Any?>
) : GeocodeListener {
    /**
     * Resumes the continuation once per callback; a second onGeocode call would make resume throw
     * IllegalStateException.
     */
    override fun onGeocode(addresses: List<Address>) {
        when (kind) {
            0 -> {
                // An empty result resumes with null instead of failing.
                val address = if (addresses.isEmpty()) null else addresses[0]
                continuation.resume(address)
            }
            else -> {
                val address = addresses.firstOrNull()
                // Only the first match is used; any later addresses are dropped.
                val latLng = address?.let { LatLng(it.latitude, it.longitude) }
                continuation.resume(latLng)
            }
        }
    }
}
