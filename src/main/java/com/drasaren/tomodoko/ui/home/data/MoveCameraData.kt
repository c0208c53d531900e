/*
 * Bundles a map camera move: the target position, zoom, duration, movement flags and an optional
 * completion callback.
 */
package com.drasaren.tomodoko.ui.home.data

import com.google.android.gms.maps.model.LatLng

data class MoveCameraData(
    val position: LatLng,
    val zoom: Float = 16.8f,
    val duration: Int = 250,
    val fastMove: Boolean = false,
    val needDelay: Boolean = false,
    val moveTwice: Boolean = false,
    val finished: (() -> Unit)? = null,
)
