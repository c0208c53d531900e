/*
 * Wraps the list of family plans read from the "families" key of a Gson-parsed response.
 */
package com.drasaren.tomodoko.data.subscription.familyplan

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FamilyOverviewResponse(
    @SerializedName("families")
    val families: List<FamilyOverview>
)
