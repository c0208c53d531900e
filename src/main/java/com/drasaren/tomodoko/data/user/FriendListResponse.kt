/*
 * Carries a friend list payload as a Parcelable; hidden_users_count may be null.
 */
package com.drasaren.tomodoko.data.user

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class FriendListResponse(
    val friend_list: List<AgentProfile>,
    val hidden_users_count: Int?
) : Parcelable
