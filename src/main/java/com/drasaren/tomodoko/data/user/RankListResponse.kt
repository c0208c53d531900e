/*
 * Pairs an agent profile with its ranking and visited count, both held as strings.
 */
package com.drasaren.tomodoko.data.user

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RankListResponse(
    val profile: AgentProfile,
    val ranking: String,
    val visited_count: String,
) : Parcelable
