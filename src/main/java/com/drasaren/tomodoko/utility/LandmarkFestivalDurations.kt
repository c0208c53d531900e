/*
 * Holds a start and end LocalDate; their order is not checked.
 */
package com.drasaren.tomodoko.utility

import java.time.LocalDate

data class LandmarkFestivalDurations(
    val startDate: LocalDate,
    val endDate: LocalDate
)
