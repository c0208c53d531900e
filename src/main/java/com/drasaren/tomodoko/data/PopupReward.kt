/*
 * Parcelable reward made of three required strings: type, content and eligibility, none nullable.
 */
package com.drasaren.tomodoko.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PopupReward(
    val type: String,
    val content: String,
    val eligibility: String
) : Parcelable
