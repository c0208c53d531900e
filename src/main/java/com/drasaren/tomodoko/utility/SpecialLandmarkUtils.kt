package com.drasaren.tomodoko.utility

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.drasaren.tomodoko.R
import java.time.LocalDate
import java.time.Month

/**
 * The kinds of special places (landmarks) a user can set, and the lookups between a stored
 * type string, a status icon type and a landmark kind.
 */
object SpecialLandmarkUtils {

    /** [type] is the string the server stores; it equals the enum name. */
    enum class LandmarkType(
        val type: String,
        @StringRes val descriptionResource: Int?,
        @DrawableRes val smallIconResource: Int,
        @DrawableRes val mapIconResource: Int?,
    ) {
        HOME("HOME", R.string.home, R.drawable.ic_home_small, R.drawable.ic_home),
        SCHOOL("SCHOOL", R.string.school, R.drawable.ic_item_school, R.drawable.ic_status_school),
        COMPANY("COMPANY", R.string.company, R.drawable.ic_item_company, R.drawable.ic_company),
        WORK("WORK", R.string.landmark_work, R.drawable.ic_status_work, R.drawable.ic_status_work),
        NIGHT_PLACE("NIGHT_PLACE", R.string.landmark_night_place, R.drawable.nightcap, R.drawable.nightcap),
        OTHER("OTHER", R.string.landmark_other, R.drawable.ic_place, R.drawable.ic_place),
        PARTNER_HOME("PARTNER_HOME", R.string.landmark_partner_home, R.drawable.ic_status_with_darling, R.drawable.ic_status_with_darling),
        FRIEND_HOME("FRIEND_HOME", R.string.landmark_friend_home, R.drawable.ic_status_with_bestie, R.drawable.ic_status_with_bestie),
        HOMETOWN("HOMETOWN", R.string.landmark_hometown, R.drawable.ic_status_home, R.drawable.ic_status_home),
        RESTAURANT("RESTAURANT", R.string.landmark_restaurant, R.drawable.restaurant, R.drawable.restaurant),
        GYM("GYM", R.string.landmark_gym, R.drawable.ic_status_sport, R.drawable.ic_status_sport),
        CINEMA("CINEMA", R.string.landmark_cinema, R.drawable.cinema, R.drawable.ic_status_cinema),
        ICE_CREAM_STORE("ICE_CREAM_STORE", R.string.ice_cream, R.drawable.ic_status_dessert, R.drawable.ic_status_dessert),
        COFFEE_SHOP("COFFEE_SHOP", R.string.coffee, R.drawable.ic_coffee_on_the_go_detail, R.drawable.ic_status_coffee),
        SUPERMARKET("SUPERMARKET", R.string.landmark_supermarket, R.drawable.ic_status_shopping, R.drawable.ic_status_shopping),
        BOOKSTORE("BOOKSTORE", R.string.landmark_bookstore, R.drawable.ic_status_tour, R.drawable.ic_status_tour),
        HOSPITAL("HOSPITAL", R.string.landmark_hospital, R.drawable.ic_status_sick, R.drawable.ic_status_sick),
        CHURCH("CHURCH", R.string.landmark_church, R.drawable.ic_status_sing, R.drawable.ic_status_sing),
        PARK("PARK", R.string.landmark_park, R.drawable.ic_status_walk, R.drawable.ic_status_walk),
        AIRPORT("AIRPORT", R.string.landmark_airport, R.drawable.airport, R.drawable.ic_status_airport),
    }

    enum class CollapseType { TYPE_BASIC }

    /** Festival periods that offer their own special-landmark page, by festival name. */
    private val festivalDurationMap = mapOf(
        "HALLOWEEN" to LandmarkFestivalDurations(LocalDate.of(2023, Month.OCTOBER, 26), LocalDate.of(2023, Month.NOVEMBER, 1)),
        "CHRISTMAS" to LandmarkFestivalDurations(LocalDate.of(2023, Month.DECEMBER, 19), LocalDate.of(2024, Month.MARCH, 1)),
    )

    /** A night place is stored as "NIGHT_PLACE" plus a suffix; anything unknown is OTHER. */
    fun getLandmarkItem(type: String?): LandmarkType = when {
        type == null -> LandmarkType.OTHER
        type.startsWith(LandmarkType.NIGHT_PLACE.type) -> LandmarkType.NIGHT_PLACE
        else -> LandmarkType.entries.firstOrNull { it.type == type } ?: LandmarkType.OTHER
    }

    fun findLandmarkType(type: String?): LandmarkType = getLandmarkItem(type)

    @DrawableRes
    fun getLandmarkSmallIcon(type: String?): Int = getLandmarkItem(type).smallIconResource

    /** The status icons HOME, WORK and SCHOOL each stand for a special place; others for none. */
    fun getSpecialLandmarkFromStatusIconType(statusIconType: String?): LandmarkType? = when (statusIconType) {
        LandmarkType.HOME.type -> LandmarkType.HOME
        LandmarkType.WORK.type, LandmarkType.COMPANY.type -> LandmarkType.COMPANY
        LandmarkType.SCHOOL.type -> LandmarkType.SCHOOL
        else -> null
    }

    /** The first places offered to a new user: home (while none is set), work and school. */
    fun getNewLandmarkList(isExistHomePlace: Boolean): List<LandmarkType> =
        listOfNotNull(
            LandmarkType.HOME.takeUnless { isExistHomePlace },
            LandmarkType.COMPANY,
            LandmarkType.SCHOOL,
            LandmarkType.OTHER,
        )

    /** Every kind a user may pick for a place of their own; home only while none is set. */
    fun getAllCustomLandmarkList(isExistHomePlace: Boolean): List<LandmarkType> =
        LandmarkType.entries.filter {
            it != LandmarkType.NIGHT_PLACE && it != LandmarkType.COMPANY && !(isExistHomePlace && it == LandmarkType.HOME)
        }

    /** Places named HOME, SCHOOL or COMPANY before custom names existed show their own text. */
    @StringRes
    fun getOldHardCodePlaceDesc(type: String?, placeName: String?): Int? =
        when (placeName) {
            LandmarkType.HOME.type, LandmarkType.SCHOOL.type, LandmarkType.COMPANY.type ->
                getLandmarkItem(placeName).descriptionResource
            else -> null
        }

    /** The festival whose period holds today (both ends excluded), or null. */
    fun getLandmarkFestivalType(): String? {
        val today = LocalDate.now()
        return festivalDurationMap.entries.firstOrNull { (_, duration) ->
            today.isAfter(duration.startDate) && today.isBefore(duration.endDate)
        }?.key
    }

    fun getSharedPrefKey(festival: String): String = "shouldShowFestivalSpecialLandmarkPage_$festival"
}
