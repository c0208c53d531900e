/*
 * Counts of user entries and rewarded-ads entries in one pops list.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.score

data class PopsScoreSummary(val userCount: Int, val adsCount: Int)
