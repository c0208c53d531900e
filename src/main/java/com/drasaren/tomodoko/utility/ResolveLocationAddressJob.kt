/*
 * Resolves an address for a location through LocationUtils after converting it to LatLng.
 */
package com.drasaren.tomodoko.utility

import android.location.Location

private suspend fun StatusUpdateManagerV2.resolveLocationAddressJob(location: Location) = LocationUtils.getAddress(applicationContext, location.toLatLng())
