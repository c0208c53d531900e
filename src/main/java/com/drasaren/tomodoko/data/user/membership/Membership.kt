/*
 * Describes a user's membership, read from snake_case JSON keys and parcelable, with checks for
 * tier, family-plan source and expiry.
 */
package com.drasaren.tomodoko.data.user.membership

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.drasaren.tomodoko.enums.MembershipType

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Membership(
    @SerializedName("billing_period")
    val billingPeriod: String?,
    @SerializedName("expiry_time")
    val expiryTime: Long?,
    @SerializedName("start_time")
    val startTime: Long?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("source")
    val source: String?,
) : Parcelable {
    /**
     * Builds a membership with only an id; every other field is null, so isExpired returns true.
     */
    constructor(id: Int) : this(null, null, null, id, null)

    fun isMember(): Boolean = id != MembershipType.NONE.type
    fun isPremium(): Boolean = id == MembershipType.PREMIUM.type
    fun isFromFamilyPlan(): Boolean = source == MEMBERSHIP_SOURCE_FAMILY
    /**
     * A missing expiry counts as expired; otherwise expiryTime is compared with the current epoch
     * milliseconds.
     */
    fun isExpired(): Boolean {
        return this.expiryTime == null || this.expiryTime < System.currentTimeMillis()
    }
}
