/*
 * Pairs the Pops count with the ranking summary; either may be null.
 */
package com.drasaren.tomodoko.ui.pops

import com.drasaren.tomodoko.data.user.pops.PopsRankingSummary

data class PopsRankingSummaryUiModel(
    val totalCount: Int?,
    val rankingSummary: PopsRankingSummary?
)
