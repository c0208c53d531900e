/*
 * Lists three past leaderboard periods, from the most recent to the oldest.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.score

enum class ExpiredLeaderboard {
    LAST_WEEK,
    TWO_WEEKS_AGO,
    THREE_WEEKS_AGO
}
