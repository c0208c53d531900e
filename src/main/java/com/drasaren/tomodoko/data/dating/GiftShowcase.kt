/*
 * Parcelize-generated Parcelable holding popularity points and a list of showcase details.
 */
package com.drasaren.tomodoko.data.dating

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class GiftShowcase(
    val popularity_points: Int,
    val showcase: List<GiftShowcaseDetail>
) : Parcelable
