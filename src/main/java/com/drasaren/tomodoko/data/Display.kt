/*
 * Wraps the optional smooth_moving object, which Gson maps to SmoothMoving.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Display (
    @SerializedName("smooth_moving")
    val smoothMoving: SmoothMoving?
)
