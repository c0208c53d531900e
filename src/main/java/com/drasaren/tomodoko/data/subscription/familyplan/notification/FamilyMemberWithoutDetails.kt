package com.drasaren.tomodoko.data.subscription.familyplan.notification

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The member a family-plan push names ("new_member" in the push data). */
@Keep
data class FamilyMemberWithoutDetails(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("picture_url") val pictureUrl: String?,
)
