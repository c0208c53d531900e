/*
 * Compact, parcelable user summary, built directly or from one of five source types through
 * secondary constructors. Each constructor copies the fields its source has and fills the rest
 * with null or, for created_at, the current time. isSelf compares the id with the UID read from
 * SharedPrefUtils.
 */
package com.drasaren.tomodoko.data.user

import android.os.Parcelable

import androidx.annotation.Keep

import com.drasaren.tomodoko.data.chat.RoomMemberProp
import com.drasaren.tomodoko.data.dating.GiftTarget
import com.drasaren.tomodoko.data.subscription.familyplan.FamilyInvitedUser
import com.drasaren.tomodoko.data.subscription.familyplan.FamilyMember
import com.drasaren.tomodoko.data.user.membership.DisplayMembership
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.utility.SharedPrefUtils

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ShortProfile(
    val id: Int,
    val name: String?,
    val handle: String?,
    val picture_url: String?,
    val membership: Membership?,
    val displaying_membership: DisplayMembership?,
    val created_at: Long,
    val is_phone_verified:Boolean?
) : Parcelable {
    /**
     * The only source that supplies membership and phone verification; every field maps one to
     * one.
     */
    constructor(profile: AgentProfile) : this(
        profile.id,
        profile.name,
        profile.handle,
        profile.pictureUrl,
        profile.membership,
        profile.displayingMembership,
        profile.createdAt,
        profile.isPhoneVerified
    )

    /**
     * A chat member has no creation time, so created_at becomes the current clock time in
     * milliseconds, not the account's age.
     */
    constructor(memberProp: RoomMemberProp) : this(
        memberProp.uid, memberProp.name, null,
        memberProp.picture_url, null, null,
        System.currentTimeMillis(),
        null
    )

    /**
     * Same clock fallback as the chat member constructor, but the displayed membership is kept.
     */
    constructor(giftTarget: GiftTarget) : this(
        giftTarget.id, giftTarget.name, null,
        giftTarget.picture_url, null, giftTarget.displaying_membership,
        System.currentTimeMillis(),
        null
    )

    constructor(member: FamilyMember) : this(
        member.id, member.name, member.handle,
        member.pictureUrl, null, member.displayingMembership,
        member.createdAt,
        null
    )

    constructor(member: FamilyInvitedUser) : this(
        member.id, member.name, member.handle,
        member.pictureUrl, null, member.displayingMembership,
        member.createdAt,
        null
    )

    /**
     * Reads the stored UID on every call rather than caching it.
     */
    fun isSelf() = id == SharedPrefUtils.getUID()

}
