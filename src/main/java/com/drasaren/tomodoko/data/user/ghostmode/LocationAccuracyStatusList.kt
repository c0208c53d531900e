/*
 * Wraps a list of location accuracy statuses under relations_list.
 */
package com.drasaren.tomodoko.data.user.ghostmode

import androidx.annotation.Keep

@Keep
data class LocationAccuracyStatusList(
    val relations_list: List<LocationAccuracyStatus>,
)
