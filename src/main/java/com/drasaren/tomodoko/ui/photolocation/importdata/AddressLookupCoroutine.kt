/*
 * Suspends to resolve an Address, or null, for one fixed map point, using the view model's
 * application context.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

import android.location.Address
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.utility.LocationUtils

class AddressLookupCoroutine(
    private val viewModel: FootprintImportViewModel,
    private val location: LatLng,
) {
    suspend fun lookup(): Address? =
        LocationUtils.getAddress(viewModel.appContext, location)
}
