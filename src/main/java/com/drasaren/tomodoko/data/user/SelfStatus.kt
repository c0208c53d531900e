package com.drasaren.tomodoko.data.user

/**
 * Provider tags as plain strings: changing a value changes every comparison against it, but
 * renaming a constant does not.
 */
const val STATUS_PROVIDER_GEOFENCE = "geofencing"
const val STATUS_PROVIDER_GEOFENCE_AROUND_PLACES_ENTER = "geofencing_around_places_enter"
const val STATUS_PROVIDER_GEOFENCE_AROUND_PLACES_EXIT = "geofencing_around_places_exit"
const val STATUS_PROVIDER_FOREGROUND = "foreground"
const val STATUS_PROVIDER_SERVICE = "service"
const val STATUS_PROVIDER_SERVICE_HFU = "service_hfu"
const val STATUS_PROVIDER_SERVICE_BETTER_ACCURACY = "service_better_accuracy"
const val STATUS_PROVIDER_SERVICE_WHILE_MOVING = "service_while_moving"
const val STATUS_PROVIDER_LAST_LOCATION = "last_location"
