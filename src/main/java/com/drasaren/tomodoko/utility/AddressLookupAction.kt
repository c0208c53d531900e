package com.drasaren.tomodoko.utility

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

/** Looks up the address of a location. */
suspend fun getAddress(context: Context, location: LatLng, currentLocale: Locale) =
    LocationUtils.getAddress(context, location, currentLocale)
