/*
 * Holds a user profile that Gson fills from JSON through the SerializedName keys and that Android
 * components pass around as a Parcelable. Secondary constructors build it from another profile or
 * from a DatingUser, filling fields the source lacks with null, false or zero. Helpers derive a
 * copy with a new membership, a ranking number from the membership state, and a reduced
 * ShortProfile.
 */
package com.drasaren.tomodoko.data.user

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.drasaren.tomodoko.data.dating.DatingUser
import com.drasaren.tomodoko.data.user.appearance.UserAppearance
import com.drasaren.tomodoko.data.user.membership.DisplayMembership
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.enums.MembershipType
import kotlinx.parcelize.Parcelize

/**
 * Keep stops code shrinking from removing or renaming the class, so Gson's reflective field lookup
 * still matches the serialized names.
 */
@Keep
@Parcelize
data class AgentProfile(
    @SerializedName("id")
    val id: Int,

    @SerializedName("handle")
    val handle: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("email")
    val email: String?,

    @SerializedName("phone")
    val phone: String?,

    @SerializedName("is_phone_verified")
    val isPhoneVerified: Boolean?,

    @SerializedName("birthday")
    val birthday: String?,

    @SerializedName("picture_url")
    val pictureUrl: String?,

    @SerializedName("is_handle_editable")
    val isHandleEditable: Boolean,

    @SerializedName("created_at")
    val createdAt: Long,

    @SerializedName("is_view_history_enabled")
    val isViewHistoryEnabled: Boolean?,

    @SerializedName("membership")
    val membership: Membership?,

    @SerializedName("displaying_membership")
    val displayingMembership: DisplayMembership?,

    @SerializedName("is_group_chat_enabled")
    val isGroupChatEnabled: Boolean = false,

    @SerializedName("friend_count")
    val friendCount: Int? = null,

    @SerializedName("mutual_friend_count")
    val mutualFriendCount: Int? = null,

    @SerializedName("distance")
    val distance: String? = null,

    @SerializedName("appearance")
    val appearance: UserAppearance?,

    @SerializedName("is_app_version_outdated")
    val isAppVersionOutOfDate: Boolean? = null

) : AgentProfileExtend(), Parcelable {

    // Copies every field except isAppVersionOutOfDate, which is reset to null.
    constructor(other: AgentProfile) : this(
        id = other.id,
        handle = other.handle,
        name = other.name,
        email = other.email,
        phone = other.phone,
        isPhoneVerified = other.isPhoneVerified,
        birthday = other.birthday,
        pictureUrl = other.pictureUrl,
        isHandleEditable = other.isHandleEditable,
        createdAt = other.createdAt,
        isViewHistoryEnabled = other.isViewHistoryEnabled,
        membership = other.membership,
        displayingMembership = other.displayingMembership,
        isGroupChatEnabled = other.isGroupChatEnabled,
        friendCount = other.friendCount,
        mutualFriendCount = other.mutualFriendCount,
        distance = other.distance,
        appearance = other.appearance
    )

    /**
     * Fields a DatingUser does not supply get fixed placeholders: createdAt 0, both friend counts
     * 0, the editing and feature flags false, and the rest null.
     */
    constructor(datingUser: DatingUser) : this(
        id = datingUser.id,
        handle = null,
        name = datingUser.name,
        email = null,
        phone = null,
        isPhoneVerified = null,
        birthday = null,
        pictureUrl = datingUser.picture_url,
        isHandleEditable = false,
        createdAt = 0,
        isViewHistoryEnabled = false,
        membership = datingUser.membership,
        displayingMembership = datingUser.displaying_membership,
        isGroupChatEnabled = false,
        friendCount = 0,
        mutualFriendCount = 0,
        distance = null,
        appearance = null
    )

    /**
     * Returns a shallow data-class copy with only membership replaced, so this instance and its
     * displayingMembership stay unchanged.
     */
    fun getProfileWithMembership(membership: Membership): AgentProfile {
        return this.copy(membership = membership)
    }

    /**
     * Recomputed on each read from the two membership fields; nothing is cached.
     */
    val pymkPriority: Int
        get() {
            // Branches are checked in order, so a profile whose displayed and actual memberships
            // are both premium gets 2, one with only an actual premium membership gets 1, and any
            // other gets 0.
            return when {
                displayingMembership?.id == MembershipType.PREMIUM.type -> 2
                membership?.id == MembershipType.PREMIUM.type -> 1
                else -> 0
            }
        }

    /**
     * Carries over identity, picture, memberships, creation time and phone verification, and drops
     * email, phone number, birthday, counts, distance and appearance.
     */
    fun toShortProfile(): ShortProfile {
        return ShortProfile(
            id = id,
            name = name,
            handle = handle,
            picture_url = pictureUrl,
            membership = membership,
            displaying_membership = displayingMembership,
            created_at = createdAt,
            is_phone_verified = isPhoneVerified
        )
    }
}
