/*
 * Holds one family plan parsed by Gson, with its manager read from the "admin" key. @Parcelize
 * makes it Parcelable so it can be passed between Android components.
 */
package com.drasaren.tomodoko.data.subscription.familyplan

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.drasaren.tomodoko.data.user.membership.Membership
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class FamilyOverview(
    @SerializedName("id")
    val id: Long,
    @SerializedName("admin")
    val familyManager: FamilyManager,
    @SerializedName("membership")
    val membership: Membership
) : Parcelable {
    /**
     * A plan counts as active only while Membership.isExpired() returns false.
     */
    fun isActive(): Boolean {
        return !membership.isExpired()
    }
}
