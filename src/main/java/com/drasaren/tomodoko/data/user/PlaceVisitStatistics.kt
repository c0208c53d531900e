/*
 * Holds a place's ranking and visit count as strings, plus the ids of friends who visited, which
 * may be null.
 */
package com.drasaren.tomodoko.data.user

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PlaceVisitStatistics(
    val ranking: String,
    val visited_count: String,
    val visited_friend_ids: List<Int>?
): Parcelable
