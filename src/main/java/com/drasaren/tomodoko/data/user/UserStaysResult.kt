/*
 * A parcelable record of one stay at a coordinate that also serves as a map cluster item, with
 * helpers that drop the viewer's own uid from the views and test whether the viewer is nearby.
 */
package com.drasaren.tomodoko.data.user

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.google.maps.android.clustering.ClusterItem
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class UserStaysResult(
    val id: String,
    val longitude: Double,
    val latitude: Double,
    val start_at: Double,
    val duration: Float,
    val uid: Int?,
    val place_id: String?,
    val place: UserLocationsResult?,
    val tagged_users: List<Int>?,
    val views: List<Int>?,
    var isNow: Boolean?
) : ClusterItem, Parcelable {

    /**
     * Works on a mutable copy, so the stored views list is left unchanged; every entry equal to
     * selfUid is removed, and null views yields null.
     */
    fun getSelfViews(selfUid: Int): List<Int>? {
        val selfViews = views?.toMutableList()
        selfViews?.removeIf { it == selfUid }

        return selfViews
    }

    fun isCloseSelfLocation(selfLocation: LatLng): Boolean {
        val selfLatLng = SphericalUtil.computeDistanceBetween(
            selfLocation,
            LatLng(latitude, longitude)
        )

        // SphericalUtil returns meters, so a stay 60 m away counts as close, while one at exactly
        // 75 m does not.
        return selfLatLng < 75
    }

    override fun getPosition(): LatLng {
        return LatLng(latitude, longitude)
    }

    /**
     * Title and snippet both show the stay id.
     */
    override fun getTitle(): String {
        return id
    }

    override fun getSnippet(): String {
        return id
    }

    override fun getZIndex(): Float? = null

}
