/*
 * Pairs a gift with its quantity, and is parcelable so it can be passed in bundles and intents.
 */
package com.drasaren.tomodoko.data.dating

import android.os.Parcelable
import androidx.annotation.Keep
import com.drasaren.tomodoko.data.Gift
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class GiftShowcaseDetail(
    val gift: Gift,
    val quantity: Int
) : Parcelable
