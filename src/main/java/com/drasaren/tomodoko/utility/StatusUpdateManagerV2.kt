package com.drasaren.tomodoko.utility

/**
 * Top-level compile-time constant, shared across the whole package.
 */
const val LOCATION_ACCURACY_THRESHOLD = 25f
