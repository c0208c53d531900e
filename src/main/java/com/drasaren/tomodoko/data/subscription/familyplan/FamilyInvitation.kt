/*
 * Parcelable Gson model of an invitation, holding its id and the inviting manager read from the
 * "admin" key.
 */
package com.drasaren.tomodoko.data.subscription.familyplan

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class FamilyInvitation(
    @SerializedName("id") val id: Long,
    @SerializedName("admin") val manager: FamilyManager,
) : Parcelable
