/*
 * Parcelable argument bundle holding the profile, a last-page flag and an add-friend event string
 * for the shake flow.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import android.os.Parcelable

import androidx.annotation.Keep

import com.drasaren.tomodoko.data.user.AgentProfile

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class ShakeArgs(
    val profile: AgentProfile,
    val isLastPage: Boolean,
    val addFriendEvent: String
): Parcelable
