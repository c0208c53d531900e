/*
 * Holds one timeline entry, either a stay or a trip, and turns its raw fields into map
 * coordinates, a landmark type and localized display text. The type field is compared against
 * lowercased "stay" and "trip", and any other value gives an empty description and no location tag
 * page. Trip endpoints come from route_points when the route is long enough, and otherwise from
 * the explicit latitude and longitude fields. getLocationDescription builds the sentence from the
 * place fields, and getPlaceClickableSpan makes the profile name and the place part of that
 * sentence clickable. getNearSpecialData matches a stay against a list of special landmarks and
 * returns a rewritten copy for display.
 */
package com.drasaren.tomodoko.data.user

import android.content.Context
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.annotation.Keep

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.getDistanceStr
import com.drasaren.tomodoko.utility.getTimeUnitValues
import com.drasaren.tomodoko.utility.getTimeUnits
import com.drasaren.tomodoko.utility.isToday
import com.drasaren.tomodoko.utility.isYesterday

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Timeline(
    val id: String?, // stay or trip id
    val type: String,
    val start_at: Long,
    val end_at: Long, // stay or trip end
    val place_name: String?,
    val place_address: String?,
    val place_icon: String?,
    val distance: Double?, // trip
    val place_id: String?, // stay place id
    val stay_id: String?, // stay
    val latitude: Double?, // stay
    val longitude: Double?, // stay
    val end_latitude: Double?, // trip
    val end_longitude: Double?, // trip
    val start_latitude: Double?, // trip
    val start_longitude: Double?, // trip
    val route_points: List<List<Double>>?, // trip
    val uid: Int?,
    val liked_by: List<ShortProfile>?,
    val posts: List<TimelinePost>?,
    val likes: Int?
) : Parcelable {

    /**
     * Copies only the type, place name, address, icon and distance from a notification target.
     * Timestamps become 0 and all ids, coordinates, route, likes and posts become null, so
     * coordinate getters return null, showLocationTagPage is false and the duration is zero.
     */
    constructor(target: TimelineNotificationTarget) : this(
        null,
        target.subtype,
        0,
        0,
        target.place_name,
        target.place_address,
        target.place_icon,
        target.distance,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null
    )

    /**
     * Builds the "start → end・duration" text of this item.
     * When the duration is shorter than a minute, the duration resource string is
     * formatted with the end time instead.
     *
     * @param context The application context.
     * @param isFirstItem Whether this is the first item of the list.
     * @return The formatted time range text.
     */
    fun getDurationDescription(context: Context, isFirstItem: Boolean): String {
        // A fixed English locale keeps the am/pm markers stable across device languages, and they
        // are lowercased below.
        val locale = Locale.ENGLISH
        val timeFormat = SimpleDateFormat("hh:mm a", locale)
        val dateTimeFormat = SimpleDateFormat("MM/dd hh:mm a", locale)

        // Timestamps are epoch milliseconds, since the same values are passed to Date.
        val diff = end_at - start_at

        // Get the appropriate units based on time difference
        val (firstTimeUnit, secondTimeUnit) = diff.getTimeUnits(context)
        val (firstValue, secondValue) = diff.getTimeUnitValues()

        // If the leading value is 0 and the second unit is "s", the resource string is used as a
        // format template and filled with endStr at the return, giving a single phrase instead of
        // "start → end・duration".
        val timeUnitText =
            if (firstValue == 0L && secondTimeUnit == "s") {
                context.getString(R.string.calendardetailitemview_s)
            } else {
                // A seconds part is never appended, and a zero second part is dropped. For
                // example, values (2, 0) give "2 <firstUnit>", while (2, 15) with a non-seconds
                // unit give "2 <firstUnit> 15 <secondUnit>".
                if (secondValue == 0L || secondTimeUnit == "s")
                    "$firstValue $firstTimeUnit"
                else
                    "$firstValue $firstTimeUnit $secondValue $secondTimeUnit"
            }

        val startDate = Date(start_at)
        val endDate = Date(end_at)

        // Today and yesterday get a localized word plus the time, and older dates use the
        // month/day form.
        val startStr = when {
            startDate.isToday() -> "${context.getString(R.string.common_today)} ${
                timeFormat.format(startDate).lowercase()
            }"

            startDate.isYesterday() -> "${context.getString(R.string.common_yesterday)} ${
                timeFormat.format(startDate).lowercase()
            }"

            else -> dateTimeFormat.format(startDate).lowercase()
        }
        val endStr = when {
            // "Now" is shown only for the first list item when both the start and the end fall on
            // today. Other items show the actual end time.
            isFirstItem && startDate.isToday() && endDate.isToday() -> context.getString(R.string.common_now)
            endDate.isToday() -> "${context.getString(R.string.common_today)} ${
                timeFormat.format(endDate).lowercase()
            }"

            endDate.isYesterday() -> "${context.getString(R.string.common_yesterday)} ${
                timeFormat.format(endDate).lowercase()
            }"

            else -> dateTimeFormat.format(endDate).lowercase()
        }

        // Return the formatted string
        return if (firstValue == 0L && secondTimeUnit == "s") {
            "$startStr → " + String.format(timeUnitText, endStr)
        } else {
            "$startStr → $endStr・$timeUnitText"
        }
    }

    fun getLandmarkItem(): SpecialLandmarkUtils.LandmarkType? {
        // Any icon whose name begins with NIGHT_PLACE maps to NIGHT_PLACE. Otherwise the icon must
        // equal an enum name exactly, and a null or unmatched icon gives null.
        if (place_icon != null && place_icon.startsWith("NIGHT_PLACE")) {
            return SpecialLandmarkUtils.LandmarkType.NIGHT_PLACE
        }

        return SpecialLandmarkUtils.LandmarkType.entries.firstOrNull { it.name == place_icon }
    }

    fun getStayLatLng(): LatLng? {
        return if (latitude != null && longitude != null)
            LatLng(latitude, longitude)
        else
            null
    }

    fun getTripEndLatLng(): LatLng? {
        // The route is used only when it has more than two points and its last point holds exactly
        // two values, read as [latitude, longitude]. A two-point route therefore falls back to
        // end_latitude and end_longitude.
        return if (route_points?.isNotEmpty() == true && route_points.size > 2
            && route_points.last().size == 2
        ) {
            val lastPoint = route_points.last()
            LatLng(lastPoint.first(), lastPoint.last())
        } else {
            if (end_latitude != null && end_longitude != null)
                LatLng(end_latitude, end_longitude)
            else
                null
        }
    }

    fun getTripStartLatLng(): LatLng? {
        // Mirrors getTripEndLatLng, using the first route point or start_latitude and
        // start_longitude.
        return if (route_points?.isNotEmpty() == true && route_points.size > 2
            && route_points.first().size == 2
        ) {
            val firstPoint = route_points.first()
            LatLng(firstPoint.first(), firstPoint.last())
        } else {
            if (start_latitude != null && start_longitude != null)
                LatLng(start_latitude, start_longitude)
            else
                null
        }
    }

    /**
     * True for a trip with both endpoints resolvable, or for a stay with coordinates. A type whose
     * case differs from the lowercased constants never matches.
     */
    val showLocationTagPage: Boolean
        get() = (type == "TRIP".lowercase() && getTripStartLatLng() != null && getTripEndLatLng() != null) ||
                (type == "STAY".lowercase() && getStayLatLng() != null)

    fun getLocationDescription(
        context: Context,
        targetProfile: ShortProfile?
    ): String {
        val targetUserName = targetProfile?.name.orEmpty()
        // When another user's stay has an icon that is not a recognized landmark, only the address
        // is shown, or "unknown" if there is none, so the place name stays hidden.
        val isOthersSpecialPlace = targetProfile != null && !targetProfile.isSelf() &&
                isUnknownSpecialPlace()

        return if (type == "STAY".lowercase()) {
            if (isOthersSpecialPlace) {
                if (place_address.isNullOrEmpty()) {
                    context.getString(R.string.location_unknown)
                } else {
                    String.format(
                        context.getString(R.string.location_othersflace),
                        targetUserName,
                        place_address
                    )
                }
            } else {
                // With no icon or no name, an address is preferred over the name, and the result
                // is "unknown" only when both are empty.
                if (place_icon.isNullOrEmpty() || place_name.isNullOrEmpty()) {
                    if (place_address.isNullOrEmpty()) {
                        if (place_name.isNullOrEmpty()) {
                            context.getString(R.string.location_unknown)
                        } else {
                            String.format(
                                context.getString(R.string.location_near),
                                targetUserName,
                                place_name
                            )
                        }
                    } else {
                        String.format(
                            context.getString(R.string.location_othersflace),
                            targetUserName,
                            place_address
                        )
                    }
                } else {
                    // An ordinary landmark whose name differs from its icon shows the raw
                    // place_name. HOME, NIGHT_PLACE, or a name equal to the icon shows the
                    // landmark's description resource instead, falling back to the lowercased
                    // place_name when there is no landmark or no resource.
                    getLandmarkItem().let { landmarkItem ->
                        if (landmarkItem != SpecialLandmarkUtils.LandmarkType.HOME &&
                            landmarkItem != SpecialLandmarkUtils.LandmarkType.NIGHT_PLACE &&
                            place_icon != place_name
                        ) {
                            String.format(
                                context.getString(R.string.location_near),
                                targetUserName,
                                place_name
                            )
                        } else {
                            String.format(
                                context.getString(R.string.location_near),
                                targetUserName,
                                landmarkItem?.descriptionResource?.let {
                                    context.getString(it)
                                } ?: place_name?.lowercase()
                            )
                        }
                    }
                }
            }
        } else if (type == "TRIP".lowercase()) {
            // A trip is described by its distance. distance may be null and is passed as is to
            // getDistanceStr.
            String.format(
                context.getString(R.string.location_trip),
                targetUserName,
                distance.getDistanceStr(context)
            )
        } else {
            ""
        }
    }

    /**
     * Works on the location argument, not the receiver. It returns the matched special landmark
     * first and a replacement copy second, and either side may be null.
     */
    fun getNearSpecialData(
        context: Context,
        location: Timeline,
        isSelf: Boolean,
        specialLandmarkList: List<UserLocationsResult>?
    ): Pair<UserLocationsResult?, Timeline?> {
        val latLng = location.getStayLatLng()
        val landmarkItem = location.getLandmarkItem()
        return if (isSelf && landmarkItem != null) {
            (specialLandmarkList?.firstOrNull { it.id == location.place_id } to null).run {
                if (first != null)
                    first to null
                else
                    null to location.copy(place_name = "", place_icon = "")
            }
        } else if (!isSelf && location.isStay() && latLng != null) {
            // For other users' stays, the first landmark within 150 metres wins. SphericalUtil
            // distances are in metres, so a stay 120 m away matches and one 151 m away does not.
            val itemStayTarget = specialLandmarkList?.firstOrNull { item ->
                SphericalUtil.computeDistanceBetween(item.position, latLng) <= 150.0
            }
            itemStayTarget?.let {
                val itemStayTargetIcon = it.iconType
                it to location.copy(
                    place_name = itemStayTarget.getPlaceDesc(context),
                    place_icon = itemStayTargetIcon
                )
            } ?: run {
                // A stay that still carries a landmark icon but has no nearby landmark is blanked.
                // Empty name and icon send getLocationDescription to the address or unknown
                // branch.
                if (location.getLandmarkItem() != null)
                    null to location.copy(place_name = "", place_icon = "")
                else
                    null to null
            }
        } else {
            null to null
        }
    }

    fun getPlaceClickableSpan(
        context: Context,
        targetProfile: ShortProfile?,
        onProfilePage: () -> Unit,
        onLocationTagPage: () -> Unit,
    ): SpannableStringBuilder {
        val text = getLocationDescription(context, targetProfile)
        val spannableString = SpannableStringBuilder()
        spannableString.append(text)
        val name = targetProfile?.name

        // Spans are added only when the name appears in the text, and a trip or stay with an empty
        // target name gets plain text.
        if (!name.isNullOrEmpty() && text.isNotEmpty() &&
            text.contains(name)
        ) {

            val nameClickableSpan = object : ClickableSpan() {
                override fun onClick(v: View) {
                    onProfilePage.invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = context.getColorFromTheme(R.attr.color_brand)
                    ds.isUnderlineText = false
                }
            }

            // The name span uses the first occurrence of the name in the text.
            val start1 = text.indexOf(name)
            val end = start1 + name.length
            spannableString.setSpan(
                nameClickableSpan, start1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val placeClickableSpan = object : ClickableSpan() {
                override fun onClick(v: View) {
                    onLocationTagPage.invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = context.getColorFromTheme(R.attr.color_brand)
                    ds.isUnderlineText = false
                }
            }
            // The place span runs from name.length + 1 to the end. When the text starts with the
            // name, this skips the name and one following character.
            spannableString.setSpan(
                placeClickableSpan,
                name.length + 1, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    /**
     * True when any liker's id equals the UID stored in SharedPrefUtils, and false when liked_by
     * is null.
     */
    fun isLike() = liked_by?.any { it.id == SharedPrefUtils.getUID() } == true

    fun isStay() = type == "STAY".lowercase()

    /**
     * A stay with coordinates but no name, address or icon counts as unknown.
     */
    fun isUnknownPlace() = place_name.isNullOrEmpty() && place_address.isNullOrEmpty() &&
            place_icon.isNullOrEmpty() &&
            getStayLatLng() != null

    /**
     * The && binds tighter than ||, so this is true when the icon is set and either no landmark
     * matches, or the icon equals the name and the landmark is OTHER.
     */
    fun isUnknownSpecialPlace() = !place_icon.isNullOrEmpty() &&
            (getLandmarkItem() == null || place_icon == place_name && getLandmarkItem() == SpecialLandmarkUtils.LandmarkType.OTHER)
}
