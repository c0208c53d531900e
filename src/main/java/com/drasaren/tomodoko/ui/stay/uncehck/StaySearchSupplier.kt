/*
 * Fragment helpers that read the stay mark and mode from the fragment arguments, format the mark
 * as latitude,longitude text and build the search adapter.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import android.os.Build
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.ui.home.ApiCompat
import com.drasaren.tomodoko.ui.stay.uncehck.adapter.StaySearchAdapter

/**
 * A null mark renders both parts as the text null, giving "null,null".
 */
internal fun StaySearchFragment.markLatLngText(): String =
    "${mark?.latitude},${mark?.longitude}"

// Reads the mark from the arguments, using the typed API on Android 13 and later
internal fun StaySearchFragment.readMark(): UserStaysResult? =
    if (Build.VERSION.SDK_INT >= 33) {
        arguments?.let { ApiCompat.getUserStaysResult(it) as UserStaysResult? }
    } else {
        @Suppress("DEPRECATION")
        arguments?.getParcelable<UserStaysResult>("keyUserStaysResult")
    }

/**
 * Falls back to uncheckMark when the argument is missing or null.
 */
internal fun StaySearchFragment.readStayMode(): String =
    arguments?.getString("keyStayMode") ?: "uncheckMark"

internal fun StaySearchFragment.createStaySearchAdapter(): StaySearchAdapter =
    StaySearchAdapter(StaySearchLocationRef(this))
