/*
 * Lists the ranking periods: accumulated total, current week and previous week.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet

enum class RankingInterval {
    ACCUMULATED,
    WEEKLY,
    LAST_WEEK,
}
