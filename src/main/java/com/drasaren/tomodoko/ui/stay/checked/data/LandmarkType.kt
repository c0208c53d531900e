/*
 * Maps each landmark category to a string key and the drawable shown for it. Several categories
 * share one icon, such as the four shopping kinds, which all use group_3.
 */
package com.drasaren.tomodoko.ui.stay.checked.data

import androidx.annotation.DrawableRes
import com.drasaren.tomodoko.R

enum class LandmarkType(val type: String, @DrawableRes val iconResource: Int) {
    GENERAL("general", R.drawable.ic_radio_point_icon_36),
    SHOPPING_MALL("shopping_mall", R.drawable.group_3),
    SUPERMARKET("supermarket", R.drawable.group_3),
    CONVENIENCE_STORE("convenience_store", R.drawable.group_3),
    DEPARTMENT_STORE("department_store", R.drawable.group_3),
    MOVIE_THEATER("movie_theater", R.drawable.cinema),
    AIRPORT("airport", R.drawable.airport),
    GYM("gym", R.drawable.stadium),
    STADIUM("stadium", R.drawable.stadium),
    RESTAURANT("restaurant", R.drawable.restaurant),
    CAFE("cafe", R.drawable.ic_coffee_on_the_go_detail),
    DOCTOR("doctor", R.drawable.group),
    /**
     * From here on the keys are uppercase, unlike the lowercase keys above, so any case-sensitive
     * comparison against type must use this exact form.
     */
    HOME("HOME", R.drawable.ic_home),
    SCHOOL("SCHOOL", R.drawable.graduation_cap__1_),
    COMPANY("COMPANY", R.drawable.skyscraper),
    NIGHT_PLACE("NIGHT_PLACE", R.drawable.nightcap),
}
