/*
 * Parcelable Gson model of a family plan admin; it must stay Parcelable because FamilyInvitation,
 * itself Parcelized, embeds it.
 */
package com.drasaren.tomodoko.data.subscription.familyplan

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class FamilyManager(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("picture_url") val pictureUrl: String?
) : Parcelable
