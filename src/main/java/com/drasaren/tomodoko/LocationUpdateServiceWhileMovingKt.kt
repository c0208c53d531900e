/*
 * Intent extra key for the epoch-millisecond deadline read by the moving-location service.
 */
package com.drasaren.tomodoko

const val KEY_KEEP_UPDATING_LOCATION_UNTIL = "keepUpdatingLocationUntil"
