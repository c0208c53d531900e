package com.drasaren.tomodoko.ui.profile

import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.LocationUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reverse-geocodes [location] via [LocationUtils.getLocationNameWithRetry]
 * and renders the result through [PlaceNameTextSetter] on the main
 * dispatcher. When no name is found, a fallback string is shown instead.
 */
class LocationNameLoader(
    private val location: LatLng,
    private val view: TextView,
) {
    open suspend operator fun invoke() {
        // A null result from the retrying lookup falls back to unknown_location, so the text view
        // is always written.
        val userFriendlyName = with(LocationUtils) { location.getLocationNameWithRetry(view.context) }
            ?: view.context.getString(R.string.unknown_location)

        // Callers launch this on IO. The switch to Main is required because a TextView may only be
        // touched on the main thread.
        withContext(Dispatchers.Main) {
            PlaceNameTextSetter(view, userFriendlyName).invoke()
        }
    }
}
