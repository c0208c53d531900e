/*
 * Stores the bounds, null included, in the state flow; an equal value does not re-notify
 * collectors.
 */
package com.drasaren.tomodoko.ui.footprint

import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun emitBoundsCoroutine(sharedFlow: MutableStateFlow<LatLngBounds?>, latLngBounds: LatLngBounds?) {
    sharedFlow.emit(latLngBounds)
}
