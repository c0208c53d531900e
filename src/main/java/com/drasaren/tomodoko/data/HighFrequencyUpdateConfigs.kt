/*
 * Groups the distance, time and accuracy values for high-frequency location updates so they can be
 * passed as a Parcelable.
 */
package com.drasaren.tomodoko.data

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class HighFrequencyUpdateConfigs(
    val distance: Float,
    val time: Long,
    val accuracy: Float
) : Parcelable
