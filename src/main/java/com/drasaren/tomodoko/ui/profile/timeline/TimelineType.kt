/*
 * Lists the two kinds of timeline entry, STAY and TRIP.
 */
package com.drasaren.tomodoko.ui.profile.timeline

enum class TimelineType {
    STAY, TRIP
}
