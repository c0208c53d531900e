package com.drasaren.tomodoko.data.subscription.familyplan.notification

import android.os.Parcelable
import androidx.annotation.Keep
import com.drasaren.tomodoko.data.subscription.familyplan.FamilyManager
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The family a family-plan push is about ("family" in the push data): its id and its manager,
 * without the plan's membership. Parcelable so the notification's intent can carry it.
 */
@Keep
@Parcelize
data class FamilyInfoWithoutMembership(
    @SerializedName("id") val id: Long,
    @SerializedName("admin") val manager: FamilyManager,
) : Parcelable
