package com.drasaren.tomodoko.data.chat

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A room member's profile as the realtime server sends it in `members[].props`.
 */
@Keep
@Parcelize
data class RoomMemberProp(
    val name: String?,
    val uid: Int,
    val picture_url: String?,
) : Parcelable
