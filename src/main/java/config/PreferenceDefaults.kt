package config

/** Defaults of the legacy location services' periods in "mainSharedPref" when none is stored. */
object PreferenceDefaults {
    /** Next location-update alarm: 15 minutes. */
    const val DEFAULT_BACKGROUND_LOCATION_UPDATE_PERIOD = 900000L

    /** Location updates end this long (plus 10 s) after a start: 30 seconds. */
    const val DEFAULT_CLICK_MARKER_UPDATE_PERIOD = 30000L
}
