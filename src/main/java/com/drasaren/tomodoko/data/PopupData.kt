/*
 * Parcelable popup payload whose feature, day count and reward may each be absent.
 */
package com.drasaren.tomodoko.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PopupData(
    val feature: String?,
    val days: Int?,
    val reward: PopupReward?
) : Parcelable
