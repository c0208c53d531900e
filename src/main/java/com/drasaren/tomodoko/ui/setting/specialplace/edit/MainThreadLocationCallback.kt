/*
 * Hands a possibly null location straight to the callback, without suspending.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.google.android.gms.maps.model.LatLng

suspend fun invokeMainThreadCallback(callback: (LatLng?) -> Unit, location: LatLng?) {
    callback.invoke(location)
}
