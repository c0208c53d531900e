/*
 * Holds one saved place with its coordinates, visit data and optional place details, and lets it
 * act as a map cluster item and be passed as a Parcelable. The name and icon strings drive
 * everything derived here: whether the place counts as a night, home or old hardcoded place, which
 * id serves as title and snippet, which map icon is shown, and whether getPlaceDesc reads a string
 * resource.
 */
package com.drasaren.tomodoko.data.user

import android.content.Context
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class UserLocationsResult(
    val gis_place_detail: PlaceAutocompleteDetail?,
    val gis_place_id: String?,
    val id: String,
    val last_visited_duration: Float,
    val last_visited_timestamp: Double,
    val last_visited_datetime: Double?,
    val latitude: Double,
    val longitude: Double,
    val name: String?,
    val visited_count: Int,
    val gis_place_visit_statistics: PlaceVisitStatistics? = null,
    val following_place_id: String?,
    private val icon: String?,
) : ClusterItem, Parcelable {
    /**
     * When icon is null or empty, the type comes from the landmark item matched by name.
     */
    val iconType: String
        get() = if (!icon.isNullOrEmpty()) icon else SpecialLandmarkUtils.getLandmarkItem(name).type

    val mapIconResource: Int?
        get() = SpecialLandmarkUtils.getLandmarkItem(iconType).mapIconResource

    /**
     * Night places use their own id; every other place uses following_place_id, or "" when that is
     * null.
     */
    val specialPlaceId: String
        get() = if (isNightPlace) id else following_place_id ?: ""

    override fun getPosition(): LatLng = LatLng(latitude, longitude)

    /**
     * Named places that are not night places show following_place_id; unnamed or night places show
     * id. getSnippet repeats this rule.
     */
    override fun getTitle(): String =
        if (!name.isNullOrEmpty() && !isNightPlace) {
            following_place_id ?: ""
        } else {
            id
        }

    override fun getSnippet(): String {
        return if (!name.isNullOrEmpty() && !isNightPlace) {
            following_place_id ?: ""
        } else {
            id
        }
    }

    override fun getZIndex(): Float? = null

    /**
     * Distance is in metres and the test is strict, so a target exactly 75 m away returns false; a
     * null target also returns false.
     */
    fun isCloseTargetLocation(targetLocation: LatLng?, limit: Float = 75f): Boolean {
        targetLocation ?: return false

        val distance = SphericalUtil.computeDistanceBetween(
            targetLocation,
            LatLng(latitude, longitude)
        )

        return distance < limit
    }

    val isHomePlace: Boolean
        get() = !name.isNullOrEmpty() && name == "HOME"

    val isHomeOrCompanyOrSchool: Boolean
        get() = icon == "COMPANY" || icon == "SCHOOL" || isOldHardcodePlace


    /**
     * The name == icon clause is also true when both are null.
     */
    val isOldHardcodePlace: Boolean
        get() = (icon.isNullOrEmpty() && !name.isNullOrEmpty() && (name == "HOME" || name == "SCHOOL" || name == "COMPANY"))
                || name == icon

    fun getPlaceDesc(context: Context): String {
        // This local icon shadows the property and falls back to name when the property is null or
        // empty.
        val icon = if (!icon.isNullOrEmpty()) icon else name
        // Any prefix match counts, so a name such as "NIGHT_PLACE_2" maps to
        // LandmarkType.NIGHT_PLACE.
        val type = if (icon?.startsWith("NIGHT_PLACE") == true) {
            SpecialLandmarkUtils.LandmarkType.NIGHT_PLACE
        } else {
            SpecialLandmarkUtils.LandmarkType.entries.firstOrNull {
                it.name == icon
            }
        }
        return if (isNightPlace || isHomePlace || isOldHardcodePlace)
            context.getString(
                type?.descriptionResource?.toInt() ?: return name ?: ""
            )
        else
            name ?: ""
    }

    val isNightPlace: Boolean
        get() = !name.isNullOrEmpty() && name.startsWith("NIGHT_PLACE")
}
