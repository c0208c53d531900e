/*
 * A suspending pass-through that returns whatever LocationUtils.getLocation gives for the address
 * and locale.
 */
package com.drasaren.tomodoko.utility

import android.content.Context
import java.util.Locale

suspend fun fetchLocation(context: Context, address: String, locale: Locale): Any? {
    return LocationUtils.getLocation(context, address, locale)
}
