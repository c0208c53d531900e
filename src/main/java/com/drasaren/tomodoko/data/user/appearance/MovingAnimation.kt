/*
 * Parcelable holder for a single animation id, passable between Android components.
 */
package com.drasaren.tomodoko.data.user.appearance

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MovingAnimation(
    val id: Int,
) : Parcelable
