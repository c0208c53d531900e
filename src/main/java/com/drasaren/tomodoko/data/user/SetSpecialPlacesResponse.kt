/*
 * Holds a named place with coordinates, ids and an optional icon; @Parcelize generates its
 * Parcelable code for passing through Bundles.
 */
package com.drasaren.tomodoko.data.user

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SetSpecialPlacesResponse(
    val name: String,
    val longitude: Double,
    val latitude: Double,
    val place_id: String,
    val following_place_id: String?,
    val icon: String?
) : Parcelable {

}
