/*
 * Extension that resolves a map coordinate to an address through LocationUtils, using the view
 * model's application context.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.utility.LocationUtils

suspend fun FootprintImportViewModel.onResolveAddress(location: LatLng) =
    LocationUtils.getAddress(appContext, location)
