/*
 * Wraps a family overview read from the JSON key "family" so it can travel as a Parcelable.
 */
package com.drasaren.tomodoko.data

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.drasaren.tomodoko.data.subscription.familyplan.FamilyOverview
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PopupDataFamily(
    @SerializedName("family")
    val family: FamilyOverview
) : Parcelable
